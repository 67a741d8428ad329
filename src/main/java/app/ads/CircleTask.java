/*
 * Parses the circle reply's JSON object into public fields, with a default for each missing key,
 * and gives each field back through a one-letter accessor that returns it unchanged.
 */
package app.ads;

import org.json.JSONObject;

/**
 * The reading circle's task from the backend's circle reply. The accessors keep the one-letter
 * names RedCircleManager and RedCircleCallback call.
 */
public class CircleTask {
    public String taskId;
    public String tips;
    /** Reading progress toward target, carried over between reports. */
    public float progress;
    public int target;
    /** Circles paid today and the most a day pays. */
    public int current;
    public int max;
    public int coin;
    /** How many circles one visit may pay. */
    public int readLimit;
    public boolean hasMore;
    /** Whether the circle waits delay seconds before it starts filling. */
    public boolean hasDelay;
    public int delay;

    /**
     * Null when data is null.
     */
    public static CircleTask a(JSONObject data) {
        if (data == null) {
            return null;
        }
        CircleTask task = new CircleTask();
        // optString yields an empty string, not null, when the key is absent.
        task.taskId = data.optString("taskId");
        task.tips = data.optString("tips");
        // Read as a double and narrowed to float; an absent key means 0.
        task.progress = (float) data.optDouble("progress", 0);
        // Target defaults to 100 when the reply omits it, so progress always has a nonzero goal.
        task.target = data.optInt("target", 100);
        // Absent counters and flags read as 0 or false.
        task.current = data.optInt("current");
        task.max = data.optInt("max");
        task.coin = data.optInt("coin");
        task.readLimit = data.optInt("readLimit");
        task.hasMore = data.optBoolean("hasMore");
        task.hasDelay = data.optBoolean("hasDelay");
        task.delay = data.optInt("delay");
        return task;
    }

    /**
     * The accessors map a to tips, b to readLimit, c to coin, d to taskId, e to progress, f to
     * max, g to target, h to delay, i to current, j to hasMore and k to hasDelay.
     */
    public String a() {
        return tips;
    }

    public int b() {
        return readLimit;
    }

    public int c() {
        return coin;
    }

    public String d() {
        return taskId;
    }

    public float e() {
        return progress;
    }

    public int f() {
        return max;
    }

    public int g() {
        return target;
    }

    public int h() {
        return delay;
    }

    public int i() {
        return current;
    }

    public boolean j() {
        return hasMore;
    }

    public boolean k() {
        return hasDelay;
    }
}
