package app.ads;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

/**
 * 图片请求 Builder 类
 * <p />
 * 该类为 {@link BaseImageOptions} 的实现类
 *
 */
public class ImageRequestBuilder extends BaseImageOptions<ImageRequestBuilder> {
    /**
     * 以 {@link CacheStrategy} 创建 Builder
     *
     * @param strategy 缓存策略
     * @return 图片加载请求的 Builder
     */
    @CheckResult
    @NonNull
    public static ImageRequestBuilder from(@NonNull CacheStrategy strategy) {
        return new ImageRequestBuilder().withCacheStrategy(strategy);
    }

    /**
     * 以 {@link SignatureKey} 创建 Builder
     *
     * @param key 签名 Key
     * @return 图片加载请求的 Builder
     */
    @CheckResult
    @NonNull
    public static ImageRequestBuilder from(@NonNull SignatureKey key) {
        return new ImageRequestBuilder().withKey(key);
    }

    /**
     * 以资源类创建 Builder
     *
     * @param transcodeClass 需要加载资源的类
     * @return 图片加载请求的 Builder
     */
    @CheckResult
    @NonNull
    public static ImageRequestBuilder from(@NonNull Class<?> transcodeClass) {
        return new ImageRequestBuilder().withResourceClass(transcodeClass);
    }

}
