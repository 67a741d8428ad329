// Stand-in for the JiaoZi video player's media manager (app.ads.VideoDisplayHolder): the seek position and video size of the
// video being played, and the texture it is drawn on (none while the stand-in player decodes nothing); it keeps no data sources.
package app.ads;

import android.content.Context;
import android.view.TextureView;

public class VideoDisplayHolder {
    private static final VideoDisplayHolder INSTANCE = new VideoDisplayHolder();
    public static ResizeTextureView textureView;
    public long seekPosition;
    public int videoWidth;
    public int videoHeight;

    public static VideoDisplayHolder getInstance() {
        return INSTANCE;
    }

    public static void setDataSources(Object[] sources) {
    }

    public static void setCurrentDataSource(Object source) {
    }

    /** A texture that takes the size the video is shown at. */
    public static class ResizeTextureView extends TextureView {
        public ResizeTextureView(Context context) {
            super(context);
        }

        public void setVideoSize(int width, int height) {
            getLayoutParams().width = width;
            getLayoutParams().height = height;
            requestLayout();
        }
    }
}
