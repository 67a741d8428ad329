/*
 * Final IllegalStateException subclass that only passes its message to the parent.
 */
package app.ads;

public final class AdStateException extends IllegalStateException {
    public static final long serialVersionUID = 1644750035281290266L;

    public AdStateException(String str) {
        super(str);
    }
}
