/*
 * Shows a pre-loaded express feed ad in a list row that fills the list's height. bind puts the
 * ad's view into adContainer, or clears and hides the container when the item carries no ad. A
 * static CountDownTimer is shared by all holders and cleared by stopTimer.
 */
package app.ads;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.quba.R;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class DrawAdTypeHolder extends KsViewHolder<FeedItemWrapper> {

    public FrameLayout adContainer;
    /**
     * Static, so one timer is shared by every holder instance.
     */
    public static CountDownTimer countDownTimer;

    public DrawAdTypeHolder(View view) {
        super(view);

        adContainer = (FrameLayout) view.findViewById(R.id.ad_container);
        LinearLayout ltDlDownload = (LinearLayout) view.findViewById(R.id.ad_download_view);
        TextView tvTitle = (TextView) view.findViewById(R.id.third_page_title);
        TextView tvName1 = (TextView) view.findViewById(R.id.tv_name1);
    }


    @Override
    public void bind(FeedItemWrapper feedItemWrapper, int position, RecyclerView.Adapter adapter) {
        try {
            Logger.d("DrawAdTypeHolder", "handleVideoHolder position:" + position);
            // -1 is MATCH_PARENT, so each row takes the full height of the list.
            itemView.getLayoutParams().height = -1;
            TTNativeExpressAd dpDrawFeedAd = feedItemWrapper.expressAd;
            // An item without an ad returns here, after clearing and hiding whatever a recycled
            // holder's container last showed.
            if (dpDrawFeedAd == null) {
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
                return;
            }
            adContainer.setVisibility(View.VISIBLE);
            // Clearing first keeps a recycled container from holding two ad views.
            adContainer.removeAllViews();

            // A view can have only one parent. If this ad view is still attached elsewhere,
            // addView throws, and the exception is caught and logged below.
            View expressAdView = dpDrawFeedAd.getExpressAdView();
            adContainer.addView(expressAdView);

        } catch (Exception ex) {
            Logger.e("DrawAdTypeHolder", "SmallVideoListHolder error:" + ex.getMessage());
        }
    }


    /**
     * Cancels and drops the shared timer. Calling it again, or when no timer exists, only logs.
     */
    public static void stopTimer() {
        Logger.d("DrawAdTypeHolder", "stopTimer");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

}
