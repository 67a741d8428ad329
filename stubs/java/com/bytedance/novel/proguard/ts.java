// Stand-in for the novel SDK's cancellable task (com.bytedance.novel.proguard.ts): a() cancels, b() tells whether it is cancelled.
package com.bytedance.novel.proguard;

public class ts {
    Runnable task;
    tp scheduler;
    private volatile boolean disposed;

    public void a() {
        disposed = true;
        if (scheduler != null && task != null) {
            scheduler.handler.removeCallbacks(task);
        }
    }

    public boolean b() {
        return disposed;
    }
}
