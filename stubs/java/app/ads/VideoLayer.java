// Stand-in for the content SDK's video player layer (app.ads.VideoLayer): a view over the player that is bound to the
// player's settings and told of its lifecycle, size, events, errors, progress and time.
package app.ads;

import android.view.View;

public interface VideoLayer {
    void bind(LayerConfig config, RenderConfig renderConfig);

    View getView();

    void onPause();

    void onResume();

    void onSizeChanged(int width, int height);

    void onEvent(PlayerEvent event);

    void onDestroy();

    void onError(int code, String msg, Throwable err);

    void onProgress(int progress, int totalProgress);

    void onTime(long time);
}
