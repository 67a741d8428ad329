/*
 * Maps a downstream observer to the observer used upstream, and may throw.
 */
package app.ads;

public interface FlowableOperator<Downstream,Upstream> {

    Observer<? super Upstream> apply(Observer<? super Downstream> observer) throws Exception;

}
