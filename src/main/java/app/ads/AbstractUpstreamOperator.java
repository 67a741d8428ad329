/*
 * Base for Flowable operators that hold their source Flowable; the constructor rejects null and
 * keeps the source in upstream.
 */
package app.ads;

/**
 * 能绑定上游所有者接口的基类。
 *
 */
public abstract class AbstractUpstreamOperator<T, R> extends Flowable<R>
        implements UpstreamSource<T> {
    /** 上游数据源 */
    public final Flowable<T> upstream;
    
    public AbstractUpstreamOperator(Flowable<T> source) {
        CheckUtils.requireNonNull(source, "source is null");
        upstream = source;
    }
    
}
