/*
 * One shared factory that builds objects by reflection through their no-argument constructor.
 */
package app.ads;

/**
 * Makes the objects that events are written into.
 */
public class EventFactory {
    public static final EventFactory instance = new EventFactory();

    public static EventFactory getInstance() {
        return instance;
    }

    /** A new instance of the class, made with its no-argument constructor. */
    public <T> T create(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Every reflective failure (no such constructor, no access, an abstract class, or a
            // constructor that throws) comes out as one unchecked IllegalArgumentException, with
            // the cause kept.
            throw new IllegalArgumentException("Cannot create " + type.getName(), e);
        }
    }
}
