/*
 * Runtime-retained method marker keyed by a request code; RUNTIME retention keeps it visible to
 * reflection on the handler method.
 */
package common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method that PermissionHelper calls when a permission of the request code given is denied for good.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionNeverAskAgain {
    int value();
}
