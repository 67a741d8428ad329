// Stand-in for the cmgame mini-game SDK's image loader. Game images live on the game server, which
// is not rebuilt: only local files load; other images keep the view's placeholder.
package com.cmcm.cmgame.image.loader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

public class ImageLoader {
    public static void loadImage(Context context, String url, ImageView view) {
        if (url == null || view == null) {
            return;
        }
        String path = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
        if (path != null && new File(path).isFile()) {
            view.setImageURI(Uri.fromFile(new File(path)));
        }
    }
}
