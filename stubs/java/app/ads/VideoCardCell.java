// Base of the card delegate stand-ins below (VideoCardDrawDelegate, VideoCardTextDelegate, VideoCardNoteDelegate,
// VideoCardVideoDelegate), which stand in for the content SDK's: a text cell sized like a card (VideoCardEmptyDelegate's sizes).
package app.ads;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.base.QubaApplication;
import com.bytedance.sdk.dp.DPWidgetVideoCardParams;

public abstract class VideoCardCell extends ItemBinder {
    public RecyclerView recyclerView;
    public DPWidgetVideoCardParams params;
    public int cardType;

    public void setRecyclerView(RecyclerView recyclerView) { this.recyclerView = recyclerView; }
    public void setParams(DPWidgetVideoCardParams params) { this.params = params; }
    public void setCardType(int cardType) { this.cardType = cardType; }

    TextView cell(int widthPx, int color, String text) {
        int height = params == null ? 0 : params.mCardHeight;
        TextView view = new TextView(QubaApplication.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(widthPx < 0 ? VideoCardEmptyDelegate.computeCardWidth(cardType, height) : widthPx,
                VideoCardEmptyDelegate.computeCardHeight(cardType, height)));
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.BOTTOM);
        view.setPadding(12, 12, 12, 12);
        view.setText(text);
        return view;
    }
}
