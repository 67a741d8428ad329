package app.ads;

/**
 * 能绑定上游所有者接口的基类。
 *
 */
public abstract class AbstractUpstreamOperator<T, R> extends Source<R>
        implements HasUpstream<T> {
    /** 上游数据源 */
    public final Source<T> upstream;
    
    /**
     * Rejects a null source up front, so upstream is never null.
     */
    public AbstractUpstreamOperator(Source<T> source) {
        ObjectHelper3.requireNonNull(source, "source is null");
        upstream = source;
    }
    
}
