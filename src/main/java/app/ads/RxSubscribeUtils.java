package app.ads;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A utility class to help implementing consuming operations.
 */
public final class RxSubscribeUtils {

    /**
     * Subscribes to the source and calls the Subscriber methods on the current thread.
     *
     * @param <T> the value type
     * @param source the source Observable to subscribe to
     * @param observer the subscriber to forward events and calls to in the current thread
     */
    public static <T> void blockingConsume(ObservableSource<? extends T> source, Observer<? super T> observer) {
        // The source fills this queue from its own thread. The loop below delivers each item to
        // observer on the calling thread and blocks until disposal or the end of the stream.
        BlockingQueue<Object> queue = new LinkedBlockingQueue<>();

        QueueSubscriber<T> bs = new QueueSubscriber<>(queue);

        // observer receives the subscriber before the source subscribes, so disposal is possible
        // before the first event.
        observer.onSubscribe(bs);

        source.subscribe(bs);

        for (;;) {
            if (bs.isDisposed()) {
                break;
            }

            // Polling first avoids a blocking take while items are already waiting.
            Object o = queue.poll();
            if (o == null) {
                try {
                    o = queue.take();
                } catch (InterruptedException ex) {
                    bs.dispose();
                    observer.onError(ex);
                    break;
                }
            }

            if (bs.isDisposed()
                    || source == QueueSubscriber.COMPLETE_MARKER
                    || NotificationUtil.accept(o, observer)) {
                break;
            }
        }
    }

    /**
     * Subscribes to the source and calls the given actions on the current thread.
     *
     * @param <T>         the value type
     * @param source      the source Observable to subscribe to
     * @param onNext      the callback action for each source value
     * @param onError     the callback action for an error event
     * @param onComplete  the callback action for the completion event.
     */
    public static <T> void subscribeCallbacks(
            ObservableSource<? extends T> source,
            Consumer<? super T> onNext,
            Consumer<? super Throwable> onError,
            ThrowingRunnable onComplete) {
        // A null callback fails before the source is subscribed.
        CheckUtils.requireNonNull(onNext, "onNext is null");
        CheckUtils.requireNonNull(onError, "onError is null");
        CheckUtils.requireNonNull(onComplete, "onComplete is null");

        LambdaSubscriber<T> ls = new LambdaSubscriber<>(onNext, onError, onComplete, Functions.emptyConsumer());

        blockingConsume(source, ls);
    }

    /**
     * Subscribes to the source and rethrows the error it terminated with, if any.
     *
     * @param <T> the value type
     * @param source the source Observable to subscribe to
     */
    public static <T> void subscribeAndWait(ObservableSource<? extends T> source) {
       // One object serves as both error and completion handler, and values are discarded. After
       // the wait, any error it recorded is rethrown through ExceptionHelper.throwWrapped.
       BlockingSubscriber subscriber = new BlockingSubscriber();
       LambdaSubscriber<T> ls = new LambdaSubscriber<>(
                Functions.emptyConsumer(), subscriber, subscriber, Functions.emptyConsumer()
        );

       source.subscribe(ls);
        SubscriberUtils.subscribeInto(subscriber, ls);
        Throwable e = subscriber.error;
        if (e != null) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }
}
