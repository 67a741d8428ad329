// Stand-in for the JiaoZi video player's player registry (app.ads.CurrentPlayerHolder): the player that was started last.
package app.ads;

import cn.jzvd.JZVideoPlayer;

public class CurrentPlayerHolder {
    public static JZVideoPlayer getCurrentPlayer() {
        return JZVideoPlayer.current;
    }
}
