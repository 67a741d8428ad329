/*
 * Holds five independent listener lists, for create, destroy, pause, resume and item events, and
 * hands out the live lists themselves, so callers add and remove listeners directly on them. The
 * fields are final and initialized here, so no getter returns null.
 */
package app.ads;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallbackRegistry {
    /**
     * CopyOnWriteArrayList lets a list be iterated while listeners are added or removed, including
     * from inside a callback; each iteration sees a snapshot taken when it began.
     */
    public final List<EventListener> createListeners = new CopyOnWriteArrayList<>();
    public final List<EventListener> destroyListeners = new CopyOnWriteArrayList<>();
    public final List<EventListener> pauseListeners = new CopyOnWriteArrayList<>();
    public final List<EventListener> resumeListeners = new CopyOnWriteArrayList<>();
    public final List<ItemListener> itemListeners = new CopyOnWriteArrayList<>();

    public CallbackRegistry() {
    }

    @NonNull
    public List<ItemListener> getItemListeners() {
        return this.itemListeners;
    }

    @NonNull
    public List<EventListener> getCreateListeners() {
        return this.createListeners;
    }

    @NonNull
    public List<EventListener> getDestroyListeners() {
        return this.destroyListeners;
    }

    @NonNull
    public List<EventListener> getPauseListeners() {
        return this.pauseListeners;
    }

    @NonNull
    public List<EventListener> getResumeListeners() {
        return this.resumeListeners;
    }
}
