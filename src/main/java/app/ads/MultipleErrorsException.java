/*
 * Bundles several errors into one exception. The first error becomes the cause, the rest are
 * attached as suppressed, and errors keeps all of them in order.
 */
package app.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Several errors thrown together; the first one is the cause and all are kept in errors.
 */
public final class MultipleErrorsException extends RuntimeException {
    public static final long serialVersionUID = 3026362227162912146L;

    public final List<Throwable> errors;

    public MultipleErrorsException(List<Throwable> errors) {
        // The message counts the errors. An empty list gives "0 exceptions occurred" with no
        // cause.
        super(errors.size() + " exceptions occurred", errors.isEmpty() ? null : errors.get(0));
        // errors is a copy, so later changes to the caller's list do not change it.
        this.errors = new ArrayList<Throwable>(errors);
        // The loop starts at 1 because the first error is already the cause and should not appear
        // twice.
        for (int i = 1; i < errors.size(); i++) {
            addSuppressed(errors.get(i));
        }
    }
}
