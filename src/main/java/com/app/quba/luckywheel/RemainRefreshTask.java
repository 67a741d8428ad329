/*
 * Delayed task from DrawResultCallback that reloads the turn table without rebuilding the wheel.
 */
package com.app.quba.luckywheel;

public class RemainRefreshTask implements Runnable {
    public final DrawResultCallback callback;

    public RemainRefreshTask(DrawResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.loadTurnTable(false);
    }
}
