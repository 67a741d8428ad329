// Stand-in for the novel SDK's timer (com.bytedance.novel.proguard.sw): sw.a().a(delay, unit).a(scheduler).a(onDone, onError)
// runs onDone after the delay on the scheduler's thread unless the returned ts is cancelled first.
package com.bytedance.novel.proguard;

import java.util.concurrent.TimeUnit;

public class sw {
    private long delayMs;
    private tp scheduler;

    public static sw a() {
        return new sw();
    }

    public sw a(long delay, TimeUnit unit) {
        delayMs = unit.toMillis(delay);
        return this;
    }

    public sw a(tp scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    public ts a(final uc onDone, final ug<Throwable> onError) {
        final ts task = new ts();
        task.scheduler = scheduler != null ? scheduler : tp.a();
        task.task = new Runnable() {
            @Override
            public void run() {
                if (task.b()) {
                    return;
                }
                try {
                    onDone.a();
                } catch (Throwable e) {
                    try {
                        onError.a(e);
                    } catch (Exception ignored) {
                    }
                }
            }
        };
        task.scheduler.handler.postDelayed(task.task, delayMs);
        return task;
    }
}
