/*
 * Options follow the self-typed pattern: T names the concrete subclass, so each setter returns
 * that subclass and chained calls keep its own methods.
 */
package app.ads;

/**
 * An image request with cache options, set by chained calls that return the options object itself.
 */
public abstract class BaseImageOptions<T extends BaseImageOptions<T>> extends ImageRequest {
    public CacheStrategy cacheStrategy = CacheStrategy.AUTOMATIC;
    public SignatureKey signature;
    public Class<?> resourceClass = Object.class;

    /**
     * The unchecked cast holds as long as every subclass passes itself as T.
     */
    @SuppressWarnings("unchecked")
    public final T self() {
        return (T) this;
    }

    public T withCacheStrategy(CacheStrategy strategy) {
        this.cacheStrategy = strategy;
        return self();
    }

    public T withKey(SignatureKey key) {
        this.signature = key;
        return self();
    }

    public T withResourceClass(Class<?> resourceClass) {
        this.resourceClass = resourceClass;
        return self();
    }
}
