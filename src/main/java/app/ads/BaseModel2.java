/*
 * Empty serializable base class with no fields or methods of its own.
 */
package app.ads;

import java.io.Serializable;

public class BaseModel2 implements Serializable {
}
