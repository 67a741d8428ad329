/*
 * Identifies a subscriber's handler method by one signature string, and equality and hashing use
 * only that string.
 */
package app.ads;

/**
 * An event handler method of a subscriber, known by its signature text (class, name and event
 * type); two handler methods with the same signature are the same.
 */
public final class HandlerMethod {
    public final String signature;

    public HandlerMethod(String signature) {
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        // Because equals and hashCode use the same string, these objects work as keys in hash sets
        // and maps.
        return o instanceof HandlerMethod && signature.equals(((HandlerMethod) o).signature);
    }

    @Override
    public int hashCode() {
        return signature.hashCode();
    }
}
