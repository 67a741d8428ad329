// Stand-in for HMS HiAnalytics: events are kept in memory on this device instead of being sent.
package com.huawei.hms.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class HiAnalytics {
    private static HiAnalytics instance;

    /**
     * Recorded events that can be read back; the HMS class keeps no such list and uploads its
     * events instead.
     */
    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    public static synchronized HiAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new HiAnalytics();
        }
        return instance;
    }

    public synchronized void onEvent(String eventId, Bundle params) {
        events.add(new Pair<>(eventId, params != null ? new Bundle(params) : new Bundle()));
    }
}
