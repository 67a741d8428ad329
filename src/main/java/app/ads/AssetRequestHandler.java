/*
 * Serves image requests for file URIs whose first path segment is android_asset by opening the
 * rest of the URI in the app's AssetManager. canHandle selects these requests, and load then
 * strips the fixed prefix and returns the open stream tagged as loaded from disk.
 */
package app.ads;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class AssetRequestHandler extends RequestHandler {
    
    public AssetRequestHandler(Context context) {
        this.assets = context.getAssets();
    }
    
    // length of the "file:///android_asset/" prefix
    public static final int ASSET_PREFIX_LENGTH = 22;
    
    public final AssetManager assets;
    
    public static String getAssetPath(RequestTarget data) {
        return data.uri.toString().substring(ASSET_PREFIX_LENGTH);
    }
    
    @Override
    public boolean canHandle(RequestTarget data) {
        Uri uri = data.uri;
        return
                ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && !
                        uri.getPathSegments().isEmpty() && "android_asset".equals(
                        uri.getPathSegments().get(0));
    }
    
    @Override
    public RequestHandler.Result load(RequestTarget data, int networkPolicy) throws IOException {
        InputStream is = assets.open(getAssetPath(data));
        
        return new RequestHandler.Result(is, ImageRequest.LoadedFrom.DISK);
    }
}
