/*
 * A recycler item binder for EmptyCardItem placeholders: it inflates an empty card view sized like
 * a video card and binds no data to it. setParams, setRecyclerView and setCardType must be called
 * before getLayoutRes, because that method reads params.mCardHeight and inflates against
 * recyclerView.
 */
package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.base.QubaApplication;
import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.R;

public class VideoCardEmptyDelegate extends ItemBinder {
    public DPWidgetVideoCardParams params;
    public RecyclerView recyclerView;

    public int cardType;

    @Override
    public void bindItem(ViewHolder viewHolder, Object t, int position) {

    }

    @Override
    public Object getLayoutRes() {
        View view = LayoutInflater.from(QubaApplication.getContext()).inflate(R.layout.ttdp_video_card_empty_item,
                recyclerView, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            int actualCardType = cardType;
            layoutParams.width = computeCardWidth(actualCardType, params.mCardHeight);
            layoutParams.height = computeCardHeight(actualCardType, params.mCardHeight);
            view.setLayoutParams(layoutParams);
        }
        return view;
    }


    @Override
    public boolean isForItem(Object t, int ps) {
        return t instanceof EmptyCardItem;
    }

    public void setParams(DPWidgetVideoCardParams params) {
        this.params = params;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }


    /**
     * For type 3 with a positive custom height, the height is that dp value converted to pixels.
     * Otherwise it is the computed width times 1.3562753, so a width of 400 px gives 542 px.
     */
    public static int computeCardHeight(int cardType, int customCardHeightDp) {
        if (cardType == 3
                && customCardHeightDp > 0) {
            return UiUtils.dp2px((float) customCardHeightDp);
        }
        // 1.3562753 is the card's height-to-width ratio
        return (int) (computeCardWidth(cardType, customCardHeightDp)
                * 1.3562753F);
    }

    /**
     * Width is the screen width divided by 1.5182186, or by 2.586207 for type 2, so a 1080 px
     * screen gives 711 px or 417 px. For type 3 with a positive custom height, the width comes
     * from that converted height divided by 1.3562753; the call returns without recursing, because
     * computeCardHeight takes its direct branch.
     */
    public static int computeCardWidth(int cardType, int customCardHeightDp) {
        float RATIO = 1.5182186f;
        if (cardType == 2) {
            RATIO = 2.586207f;
        }
        if (cardType == 3
                && customCardHeightDp > 0) {
            return (int) (computeCardHeight(cardType, customCardHeightDp) / 1.3562753F);
        }
        return (int) (ScreenUtils.getScreenWidth(QubaApplication.getContext()) / RATIO);
    }

}
