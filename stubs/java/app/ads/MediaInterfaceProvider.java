// Stand-in for the JiaoZi video player's system decoder plug-in (app.ads.MediaInterfaceProvider). The stand-in player
// decodes nothing, so the plug-in only has to exist.
package app.ads;

import cn.jzvd.JZMediaInterface;

public class MediaInterfaceProvider extends JZMediaInterface {
    private static final MediaInterfaceProvider INSTANCE = new MediaInterfaceProvider();

    public static MediaInterfaceProvider getInstance() {
        return INSTANCE;
    }
}
