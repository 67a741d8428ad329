// Stand-in for the short-video SDK's content page (com.kwad.sdk.api.KsContentPage). No player here: getFragment() shows the items of
// res/raw/ks_content.json one at a time, as plain placeholders; a tap or the end of an item's duration moves to the next (after the
// last, back to the first). Page and video events go to the listeners set on the page.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class KsContentPage {
    private PageListener pageListener;
    private VideoListener videoListener;
    private KsShareListener shareListener;
    private ExternalViewControlListener externalViewControlListener;
    private ContentFragment fragment;

    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new ContentFragment();
            fragment.page = this;
        }
        return fragment;
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void setShareListener(KsShareListener listener) {
        shareListener = listener;
    }

    public void setExternalViewControlListener(ExternalViewControlListener listener) {
        externalViewControlListener = listener;
    }

    public static class ContentItem {
        public String id;
        public int position;
        public int materialType;
        public long videoDuration;
        public String title;

        @Override
        public String toString() {
            return "ContentItem{id=" + id + ", position=" + position + ", materialType=" + materialType + "}";
        }
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public interface KsShareListener {
        void onClickShareButton(String shareData);
    }

    public interface ExternalViewControlListener {
        void addView(ViewGroup container);

        void removeView(ViewGroup container);
    }

    public static class ContentFragment extends Fragment {
        KsContentPage page;
        private final List<ContentItem> items = new ArrayList<>();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable completed = new Runnable() {
            @Override
            public void run() {
                if (page != null && page.videoListener != null) {
                    page.videoListener.onVideoPlayCompleted(current());
                }
                next();
            }
        };
        private FrameLayout root;
        private TextView text;
        private int index;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Context context = inflater.getContext();
            if (items.isEmpty()) {
                load(context);
            }
            root = new FrameLayout(context);
            root.setBackgroundColor(Color.BLACK);
            text = new TextView(context);
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView share = new TextView(context);
            share.setText("Share");
            share.setTextColor(Color.WHITE);
            share.setPadding(32, 32, 32, 32);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (page != null && page.shareListener != null && !items.isEmpty()) {
                        page.shareListener.onClickShareButton("{\"id\":\"" + current().id + "\"}");
                    }
                }
            });
            root.addView(share, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.END | Gravity.BOTTOM));
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    next();
                }
            });
            if (page != null && page.externalViewControlListener != null) {
                page.externalViewControlListener.addView(root);
            }
            show();
            return root;
        }

        private void load(Context context) {
            try (InputStream in = context.getResources().openRawResource(R.raw.ks_content)) {
                JSONArray list = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("items");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject o = list.getJSONObject(i);
                    ContentItem item = new ContentItem();
                    item.id = o.getString("id");
                    item.position = i;
                    item.materialType = o.getInt("materialType");
                    item.videoDuration = o.getLong("duration") * 1000L;
                    item.title = o.getString("title");
                    items.add(item);
                }
            } catch (Exception e) {
                items.clear();
            }
        }

        ContentItem current() {
            return items.get(index);
        }

        private void show() {
            if (items.isEmpty()) {
                text.setText("No videos");
                if (page != null && page.videoListener != null) {
                    page.videoListener.onVideoPlayError(null, -1, 0);
                }
                return;
            }
            ContentItem item = current();
            text.setText(item.title + "\n" + (item.position + 1) + " / " + items.size());
            if (page != null && page.pageListener != null) {
                page.pageListener.onPageEnter(item);
            }
            if (page != null && page.videoListener != null) {
                page.videoListener.onVideoPlayStart(item);
            }
            handler.removeCallbacks(completed);
            handler.postDelayed(completed, item.videoDuration);
        }

        void next() {
            if (items.isEmpty()) {
                return;
            }
            handler.removeCallbacks(completed);
            if (page != null && page.pageListener != null) {
                page.pageListener.onPageLeave(current());
            }
            index = (index + 1) % items.size();
            show();
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page == null || items.isEmpty()) {
                return;
            }
            if (page.pageListener != null) {
                page.pageListener.onPageResume(current());
            }
            if (page.videoListener != null) {
                page.videoListener.onVideoPlayResume(current());
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page == null || items.isEmpty()) {
                return;
            }
            if (page.pageListener != null) {
                page.pageListener.onPagePause(current());
            }
            if (page.videoListener != null) {
                page.videoListener.onVideoPlayPaused(current());
            }
        }

        @Override
        public void onDestroyView() {
            handler.removeCallbacks(completed);
            if (page != null && page.externalViewControlListener != null) {
                page.externalViewControlListener.removeView(root);
            }
            super.onDestroyView();
        }
    }
}
