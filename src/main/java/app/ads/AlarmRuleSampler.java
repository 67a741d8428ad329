/*
 * Adds rates for each outcome, read from the same config, and checks them before falling back to
 * the isSampled of RuleSampler.
 */
package app.ads;

import org.json.JSONObject;

import java.util.Map;

/**
 * Alarm sampling: successes and failures may have their own rates ("successSampling",
 * "failSampling" in the config); without them the rule's rate applies.
 */
public class AlarmRuleSampler extends RuleSampler {
    public Integer successSampling;
    public Integer failSampling;

    public AlarmRuleSampler(RuleType type, int sampling) {
        super(type, sampling);
    }

    @Override
    public synchronized void parseConfig(JSONObject config) {
        super.parseConfig(config);
        // has is checked first because optInt returns 0 for a missing key, and a rate of 0 would
        // sample nothing.
        successSampling = config.has("successSampling") ? config.optInt("successSampling") : null;
        failSampling = config.has("failSampling") ? config.optInt("failSampling") : null;
    }

    public boolean isAlarmSampled(int bucket, String module, String monitorPoint, Boolean isSucceed,
                                  Map<String, String> params) {
        // A null isSucceed or a missing rate falls back to isSampled. For example, failSampling 30
        // samples buckets 0 to 29 of failures.
        Integer rate = isSucceed == null ? null : (isSucceed ? successSampling : failSampling);
        return rate != null ? bucket < rate : isSampled(bucket, module, monitorPoint, params);
    }
}
