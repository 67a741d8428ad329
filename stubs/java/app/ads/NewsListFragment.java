// Stand-in for the content SDK's news list page of one channel (app.ads.NewsListFragment): the channel's news of
// res/raw/dp_content.json, one row each (title, then source and time).
package app.ads;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class NewsListFragment extends PresenterFragment {
    public final long channelId;
    public ScrollView scrollView;
    public LinearLayout list;

    public NewsListFragment(long channelId) {
        this.channelId = channelId;
    }

    @Override
    public Object getLayoutResource() {
        scrollView = new ScrollView(getHostContext());
        list = new LinearLayout(getHostContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        return scrollView;
    }

    @Override
    public void onViewCreated(View contentView) {
        refresh();
    }

    @Override
    public void refresh() {
        if (list == null) {
            return;
        }
        list.removeAllViews();
        int pad = UiUtils.dp2px(12f);
        for (NewsData.NewsItem item : NewsData.ofChannel(channelId)) {
            TextView row = new TextView(getHostContext());
            row.setPadding(pad, pad, pad, pad);
            row.setText(item.title + "\n" + item.source + "  " + item.time);
            list.addView(row);
        }
    }

    @Override
    public void scrollToTop() {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }
}
