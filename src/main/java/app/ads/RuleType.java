/*
 * Lists the kinds of sampled monitor events; every kind defaults to the full 10000 out of 10000,
 * so all events are kept by default.
 */
package app.ads;

/**
 * Kinds of monitor events that are sampled, each with its default rate out of 10000.
 */
public enum RuleType {
    ALARM(10000), COUNTER(10000), OFFLINE_COUNTER(10000), STAT(10000);

    public final int defaultSampling;

    RuleType(int defaultSampling) {
        this.defaultSampling = defaultSampling;
    }

    public int getDefaultSampling() {
        return defaultSampling;
    }
}
