/*
 * Decides whether data of each RuleType is sampled by passing one process-wide random bucket to a
 * per-type RuleSampler. The singleton builds one sampler per type, with an AlarmRuleSampler for
 * ALARM to serve the alarm path. loadConfig feeds JSON rules into the samplers, and setSampleRate
 * overrides a single rate. The bucket stays 0 until init or resetSampleBucket rolls it.
 */
package app.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class SampleRuleManager {
    public static final String LOG_TAG = null;
    public static SampleRuleManager instance = null;
    public Map<RuleType, RuleSampler> ruleHandlers = new HashMap<>();

    public int sampleBucket;

    public String lastConfig;

    /**
     * Every enum constant gets a handler here, so a lookup by any RuleType constant finds one.
     */
    public SampleRuleManager() {
        for (RuleType x : RuleType.values()) {
            if (x == RuleType.ALARM) {
                ruleHandlers.put(x, new AlarmRuleSampler(x, x.getDefaultSampling()));
            } else {
                ruleHandlers.put(x, new RuleSampler(x, x.getDefaultSampling()));
            }
        }
    }

    public static SampleRuleManager getInstance() {
        if (instance == null) {
            synchronized (SampleRuleManager.class) {
                if (instance == null) {
                    instance = new SampleRuleManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        resetSampleBucket();
    }

    public static boolean isAllowed(RuleType top, String second, String third) {
        return getInstance().isAllowedWithParams(top, second, third, null);
    }

    public boolean isAllowedWithParams(RuleType top, String second, String third, Map<String, String> params) {
        RuleSampler handler = ruleHandlers.get(top);
        return handler != null && handler.isSampled(sampleBucket, second, third, params);
    }

    public boolean isAlarmAllowed(String serviceName, String monitorType, Boolean isSucceed, Map<String, String> params) {

        RuleSampler handler = ruleHandlers.get(RuleType.ALARM);

        // Returns false unless the ALARM handler is an AlarmRuleSampler, which the constructor
        // ensures.
        return handler != null && handler instanceof AlarmRuleSampler && ((AlarmRuleSampler)handler).isAlarmSampled(sampleBucket, serviceName, monitorType, isSucceed, params);
    }

    public static boolean checkAllowed(RuleType top, String key, String monitorType, Map<String, String> params) {
        return getInstance().isAllowedWithParams(top, key, monitorType, params);
    }

    public static boolean checkAlarmAllowed(String key, String value, Boolean isSucceed, Map<String, String> params) {
        return getInstance().isAlarmAllowed(key, value, isSucceed, params);
    }

    public void resetSampleBucket() {
        final int bucketSize = 10000;
        // nextInt(10000) gives a value from 0 to 9999, seeded from the current time; every sampler
        // receives that same value until the next reset.
        sampleBucket = new Random(System.currentTimeMillis()).nextInt(bucketSize);
    }

    public void loadConfig(String config) {
        Logger5.log("SampleRules", "config:", config);
        synchronized (this) {
            // An empty config, or one identical to the last applied text, is skipped, so repeated
            // deliveries are not parsed again.
            if (StringUtils.isEmpty(config) || (lastConfig != null && lastConfig.equals(config))) {
                return;
            }
        }
        try {
            JSONObject rules = new JSONObject(config);
            for (RuleType type : RuleType.values()) {
                // Each type reads its rules from the key given by its toString(); a type missing
                // from the JSON keeps its current sampler settings.
                JSONObject typeRule = rules.optJSONObject(type.toString());
                RuleSampler handler = ruleHandlers.get(type);
                if (typeRule != null && handler != null) {
                    Logger5.log(LOG_TAG, type, typeRule);
                    handler.parseConfig(typeRule);
                }
            }
            // lastConfig is set only after every type has parsed without throwing, so a config
            // that fails is tried again when it is next delivered.
            lastConfig = config;
        } catch (Throwable e) {
        }
    }

    public void setSampleRate(RuleType type, int rate) {
        RuleSampler handler = ruleHandlers.get(type);
        if (handler != null) {
            handler.setSampling(rate);
        }
    }
}
