// Stand-in for the JiaoZi video player (cn.jzvd.JZVideoPlayerStandard): the standard player, made of
// the base placeholder views only.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

public class JZVideoPlayerStandard extends JZVideoPlayer {
    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // JiaoZi's standard player inflates its control layout here; 0 inflates none, so only the
        // base views show.
        return 0;
    }
}
