// Stand-in for the content SDK's entry (com.bytedance.sdk.dp.DPSdk): factory() makes the widgets. Its video card pages through
// the videos of res/raw/dp_content.json, a few per request, and starts over at the end; covers are plain colour blocks.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.quba.base.QubaApplication;
import com.bytedance.sdk.dp.act.DPDrawPlayActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class DPSdk {
    static final int PAGE_SIZE = 3;
    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        private int next;

        @Override
        public void createVideoCard(DPWidgetVideoCardParams params, Callback callback) {
            IDPVideoCardListener listener = params.mListener;
            if (listener != null) {
                listener.onDPRequestStart(null);
            }
            JSONArray videos;
            try {
                videos = readVideos();
            } catch (Exception e) {
                if (listener != null) {
                    listener.onDPRequestFail(-1, e.toString(), null);
                }
                callback.onError(-1, e.toString());
                return;
            }
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = 0; i < Math.min(PAGE_SIZE, videos.length()); i++) {
                JSONObject v = videos.optJSONObject((next + i) % videos.length());
                Map<String, Object> map = new HashMap<>();
                map.put("group_id", v.optLong("id"));
                map.put("title", v.optString("title"));
                map.put("source", v.optString("source"));
                map.put("video_duration", v.optInt("duration"));
                map.put("cover_color", v.optString("cover"));
                page.add(map);
            }
            next = videos.length() == 0 ? 0 : (next + page.size()) % videos.length();
            if (page.isEmpty()) {
                if (listener != null) {
                    listener.onDPRequestFail(-3, "no content", null);
                }
                callback.onError(-3, "no content");
                return;
            }
            if (listener != null) {
                listener.onDPRequestSuccess(page);
            }
            callback.onSuccess(new VideoCard(params, page));
        }
    };

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }

    static Context context(DPWidgetVideoCardParams params) {
        return params.mActivity != null ? params.mActivity : QubaApplication.getContext();
    }

    static JSONArray readVideos() throws Exception {
        Context context = QubaApplication.getContext();
        try (InputStream in = context.getResources().openRawResource(R.raw.dp_content)) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("videos");
        }
    }

    static final class VideoCard implements IDPElement {
        private final DPWidgetVideoCardParams params;
        private final HorizontalScrollView view;

        VideoCard(final DPWidgetVideoCardParams params, final List<Map<String, Object>> videos) {
            this.params = params;
            Context context = context(params);
            view = new HorizontalScrollView(context);
            LinearLayout row = new LinearLayout(context);
            view.addView(row);
            float density = context.getResources().getDisplayMetrics().density;
            int height = (int) ((params.mCardHeight > 0 ? params.mCardHeight : 160) * density);
            for (final Map<String, Object> video : videos) {
                TextView item = new TextView(context);
                item.setGravity(Gravity.BOTTOM);
                item.setTextColor(Color.WHITE);
                item.setBackgroundColor(Color.parseColor((String) video.get("cover_color")));
                int seconds = (Integer) video.get("video_duration");
                item.setText((params.mIsHideTitle ? "" : video.get("title") + "\n")
                        + String.format("%d:%02d", seconds / 60, seconds % 60));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (params.mListener != null) {
                            params.mListener.onDPItemClick(video);
                        }
                        DPDrawPlayActivity.a(videos, params.mVideoCardInnerAdCodeId, params.mVideoCardInnerNativeAdCodeId, 0,
                                params.mScene, params.mListener, params.mAdListener, params.mReportTopPadding, 0);
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (height * 0.74f), height);
                lp.rightMargin = (int) (4 * density);
                row.addView(item, lp);
            }
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void reportShow() {
            if (params.mListener != null) {
                params.mListener.onDPClientShow(null);
            }
        }
    }
}
