/*
 * Unchecked exception that carries only a detail message, so callers need not declare it.
 */
package app.ads;

public final class ApiException extends RuntimeException {
    public static final long serialVersionUID = 8517344746016032542L;

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

}
