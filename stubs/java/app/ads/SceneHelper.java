// Stand-in for the content SDK's scene lookup (app.ads.SceneHelper): the scene a page reports under is its scene name.
package app.ads;

import android.content.Context;

public class SceneHelper {
    public static String forScene(Context context, String scene) {
        return scene;
    }
}
