// Stand-in for the cmgame mini-game SDK's holder of the app's floating view on the game screen:
// cmif() shows it once the game shows, cmdo() takes it off when the screen closes.
package com.cmcm.cmgame.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmcm.cmgame.view.CmGameTopView;

public class GameMoveView extends FrameLayout {
    private CmGameTopView topView;

    public GameMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCmGameTopView(CmGameTopView topView) {
        this.topView = topView;
        View view = topView.getView();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
        setVisibility(GONE);
    }

    public void cmif() {
        if (topView != null) {
            setVisibility(VISIBLE);
        }
    }

    public void cmdo() {
        removeAllViews();
        topView = null;
    }
}
