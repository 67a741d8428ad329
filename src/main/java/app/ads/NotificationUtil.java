package app.ads;

/**
 * Signals as queue entries: a value stands for itself, an error and completion get markers.
 */
public final class NotificationUtil {

    public static final Object COMPLETE = new Object();

    public static final class ErrorNotification {
        public final Throwable error;

        public ErrorNotification(Throwable error) {
            this.error = error;
        }
    }

    public static <T> Object next(T value) {
        return value;
    }

    public static Object error(Throwable e) {
        return new ErrorNotification(e);
    }

    public static Object complete() {
        return COMPLETE;
    }

    /**
     * Delivers the entry to the observer; true if it was a terminal signal.
     */
    @SuppressWarnings("unchecked")
    public static <T> boolean accept(Object o, Observer<? super T> observer) {
        if (o == COMPLETE) {
            observer.onComplete();
            return true;
        }
        if (o instanceof ErrorNotification) {
            observer.onError(((ErrorNotification) o).error);
            return true;
        }
        observer.onNext((T) o);
        return false;
    }
}
