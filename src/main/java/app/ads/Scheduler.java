/*
 * Gives wall-clock time plus workers that run delayed tasks.
 */
package app.ads;

import java.util.concurrent.TimeUnit;

/**
 * Gives the time and workers that run tasks after a delay.
 */
public abstract class Scheduler {

    /** The current time of this scheduler in the given unit. */
    public long now(TimeUnit unit) {
        // Milliseconds are converted down to the requested unit, so a coarse unit truncates: 1999
        // ms is 1 SECONDS.
        return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    public abstract Worker createWorker();

    /**
     * Runs tasks one after another; disposing it drops the tasks not yet run.
     */
    public abstract static class Worker implements Disposable {
        public abstract Disposable schedule(Runnable run, long delay, TimeUnit unit);
    }
}
