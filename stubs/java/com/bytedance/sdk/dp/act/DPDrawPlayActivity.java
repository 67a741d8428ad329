// Stand-in for the content SDK's full-screen video player (com.bytedance.sdk.dp.act.DPDrawPlayActivity). No player here: the
// static entries (a, b, c, d: one per entry point of the host) open this screen on the items given, which shows a placeholder
// per item and reports the play of the first to the listener.
package com.bytedance.sdk.dp.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.app.quba.base.QubaApplication;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPVideoCardListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DPDrawPlayActivity extends Activity {
    static List<?> items = Collections.emptyList();
    static String scene;
    static IDPVideoCardListener listener;

    public static void a(Object item, String adCodeId, String nativeAdCodeId, String scene, IDPVideoCardListener listener,
                         IDPAdListener adListener) {
        open(Collections.singletonList(item), scene, listener);
    }

    public static void a(Object item, String adCodeId, String nativeAdCodeId, String scene, IDPVideoCardListener listener,
                         IDPAdListener adListener, float topPadding, Map<String, Object> adExtra) {
        open(Collections.singletonList(item), scene, listener);
    }

    public static void a(List<?> items, String adCodeId, String nativeAdCodeId, int orientation, String scene,
                         IDPVideoCardListener listener, IDPAdListener adListener, float topPadding, int cardStyle) {
        open(items, scene, listener);
    }

    public static void b(Object item, String adCodeId, String nativeAdCodeId, String scene, IDPVideoCardListener listener,
                         IDPAdListener adListener) {
        open(Collections.singletonList(item), scene, listener);
    }

    public static void c(Object item, String adCodeId, String nativeAdCodeId, String scene, IDPVideoCardListener listener,
                         IDPAdListener adListener) {
        open(Collections.singletonList(item), scene, listener);
    }

    public static void c(Object item, String adCodeId, String nativeAdCodeId, String scene, IDPVideoCardListener listener,
                         IDPAdListener adListener, float topPadding) {
        open(Collections.singletonList(item), scene, listener);
    }

    public static void d(Object item, String adCodeId, String nativeAdCodeId, String scene, IDPVideoCardListener listener,
                         IDPAdListener adListener, float topPadding) {
        open(Collections.singletonList(item), scene, listener);
    }

    private static void open(List<?> list, String where, IDPVideoCardListener l) {
        items = list == null ? Collections.emptyList() : list;
        scene = where;
        listener = l;
        Context context = QubaApplication.getContext();
        context.startActivity(new Intent(context, DPDrawPlayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("Video 1 of " + items.size());
        setContentView(text);
        if (listener != null && !items.isEmpty()) {
            Map<String, Object> map = new HashMap<>();
            map.put("index", 0);
            map.put("scene", scene);
            listener.onDPVideoPlay(map);
        }
    }
}
