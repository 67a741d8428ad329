/*
 * Adapter that supplies five item delegates for a video card list. After the base constructor
 * runs, it passes the list, card type and widget params to the text, draw and empty delegates.
 * Only the text delegate also gets the click listener and the ad model, and the note and video
 * delegates get no settings here.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPWidgetVideoCardParams;

import java.util.ArrayList;
import java.util.List;

public class VideoCardPresenter extends BaseMultiTypeAdapter {

    public VideoCardPresenter(Context context, DPWidgetVideoCardParams params, AdModel ad,
                              OnItemClickListener listener,
                              RecyclerView recyclerView,
                              int cardType) {
        super(context);
        // the delegates are created by provideTypes() during the super constructor
        if (textItem != null) {
            textItem.setRecyclerView(recyclerView);
            textItem.setParams(params);
            textItem.setCardType(cardType);
            textItem.setListener(listener);
            textItem.setAdModel(ad);
        }

        if (drawItem != null) {
            drawItem.setRecyclerView(recyclerView);
            drawItem.setCardType(cardType);
            drawItem.setParams(params);
        }

        if (gridItem != null) {
            gridItem.setRecyclerView(recyclerView);
            gridItem.setCardType(cardType);
            gridItem.setParams(params);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    @Override
    public List<ItemBinder> provideTypes() {
        // Creates all five delegates fresh on each call and returns them in draw, text, note,
        // video, empty order. The fields keep references so the constructor can configure them.
        drawItem = new VideoCardDrawDelegate();
        textItem = new VideoCardTextDelegate();
        noteItem = new VideoCardNoteDelegate();
        videoItem = new VideoCardVideoDelegate();
        gridItem = new VideoCardEmptyDelegate();

        List<ItemBinder> types = new ArrayList<>(2);
        types.add(drawItem);
        types.add(textItem);
        types.add(noteItem);
        types.add(videoItem);
        types.add(gridItem);
        return types;
    }

    /**
     * These fields have no initializers, so values set on them during the super constructor
     * survive. Adding "= null" would reset them once super(context) returns.
     */
    public VideoCardDrawDelegate drawItem;
    public VideoCardTextDelegate textItem;
    public VideoCardNoteDelegate noteItem;
    public VideoCardVideoDelegate videoItem;
    public VideoCardEmptyDelegate gridItem;
}
