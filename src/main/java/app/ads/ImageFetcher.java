/*
 * Loads an image for a Uri as a stream. load returns a FetchResult holding the stream, a cache
 * flag and a byte count. Failures are raised as FetchException, which carries the response code
 * and whether the request was offline-only.
 */
package app.ads;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/***
 * 下载操作抽象为接口
 */
public interface ImageFetcher {
    
    /**
     * 下载的结果
     */
    public static class FetchResult {
        
        /**
         * 下载返回的数据流
         */
        public final InputStream stream;
        /**
         * 位图，此构造方式下始终为空
         */
        public final Bitmap bitmap;
        /**
         * 是否从缓存读取
         */
        public final boolean cached;
        /**
         * 下载结果的字节数
         */
        public final long contentLength;
        
        public FetchResult(InputStream stream, boolean cached, long contentLength) {
            
            // Every result has a stream, so callers can read getStream without a null check; this
            // constructor also fixes bitmap to null.
            if (stream == null) {
                throw new IllegalArgumentException("Stream may not be null.");
            }
            
            this.stream = stream;
            this.bitmap = null;
            this.cached = cached;
            // contentLength is stored as given; nothing here limits it to non-negative values.
            this.contentLength = contentLength;
        }
        
        /**
         * 返回下载的数据流
         */
        public InputStream getStream() {
            
            return stream;
        }
        
        /**
         * 返回位图，始终为空
         */
        @Deprecated
        public Bitmap getBitmap() {
            
            return bitmap;
        }
        
        /**
         * 获取下载结果的字节数
         */
        public long getContentLength() {
            
            return contentLength;
        }
    }
    
    /**
     * 下载请求失败时抛出的异常
     */
    public static class FetchException extends IOException {
        
        /**
         * 是否为脱机请求
         */
        public final boolean offlineRequest;
        /**
         * 响应码
         */
        public final int responseCode;
        
        /**
         * @param message        错误消息
         * @param responseCode   下载返回的响应码
         * @param offlineRequest 请求策略标志
         */
        public FetchException(String message, int offlineRequest, int responseCode) {
            
            super(message);
            // The second constructor argument is a policy flag, not a boolean, and it comes before
            // responseCode. It is reduced to offlineRequest through FetchPolicy.isOfflineOnly.
            this.offlineRequest = FetchPolicy.isOfflineOnly(offlineRequest);
            this.responseCode = responseCode;
        }
    }
    
    /**
     * 下载操作
     *
     * @param uri 要下载的图像地址
     * @return FetchResult 下载的结果
     */
    FetchResult load(Uri uri, int progress) throws IOException;
}
