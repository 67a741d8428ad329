// Stand-in for the cmgame mini-game SDK's game cell in the search grid: icon and name; a tap
// opens the game.
package com.cmcm.cmgame.search;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.view.recycler.RecyclerAdapter;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.image.loader.ImageLoader;
import com.cmcm.cmgame.utils.DensityUtil;

public class GameItemViewFactory implements RecyclerAdapter.ItemViewFactory<GameInfo> {
    private final CmSearchActivity activity;

    public GameItemViewFactory(CmSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(ViewGroup parent) {
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int size = DensityUtil.dip2px(parent.getContext(), 56);
        ImageView icon = new ImageView(parent.getContext());
        cell.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(parent.getContext());
        name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
        cell.addView(name);
        return cell;
    }

    @Override
    public void bindView(View view, final GameInfo item, int position) {
        LinearLayout cell = (LinearLayout) view;
        ImageView icon = (ImageView) cell.getChildAt(0);
        icon.setImageResource(R.drawable.cmgame_sdk_game_icon);
        ImageLoader.loadImage(activity, item.getIconUrlSquare(), icon);
        ((TextView) cell.getChildAt(1)).setText(item.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CmGameSdk.startH5Game(item.getGameId());
            }
        });
    }
}
