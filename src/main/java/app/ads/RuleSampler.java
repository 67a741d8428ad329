/*
 * Sampler for one RuleType: a global rate plus optional per-module rates. parseConfig replaces
 * them as a whole, and isSampled reads them.
 */
package app.ads;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Sampling rule of one RuleType: an event is kept when the process's bucket (0..9999) is below the
 * rate. A config {"sampling": n, "modules": {"module": n}} sets the rate and rates per module.
 */
public class RuleSampler {
    public final RuleType type;
    public int sampling;
    public final Map<String, Integer> moduleSampling = new HashMap<>();

    public RuleSampler(RuleType type, int sampling) {
        this.type = type;
        this.sampling = sampling;
    }

    public void setSampling(int sampling) {
        this.sampling = sampling;
    }

    public synchronized void parseConfig(JSONObject config) {
        // A config without sampling keeps the current rate.
        sampling = config.optInt("sampling", sampling);
        // Modules missing from the new config lose their own rate and fall back to sampling.
        moduleSampling.clear();
        JSONObject modules = config.optJSONObject("modules");
        if (modules != null) {
            for (Iterator<String> it = modules.keys(); it.hasNext(); ) {
                String module = it.next();
                // A module value that is not a number takes the new global rate.
                moduleSampling.put(module, modules.optInt(module, sampling));
            }
        }
    }

    /**
     * Synchronized with parseConfig, so a lookup never sees the module map half rebuilt.
     */
    public synchronized int rateFor(String module) {
        Integer rate = module == null ? null : moduleSampling.get(module);
        return rate != null ? rate : sampling;
    }

    public boolean isSampled(int bucket, String module, String monitorPoint, Map<String, String> params) {
        // Example: with rate 5000, bucket 4999 is kept and bucket 5000 is not; rate 10000 keeps
        // every event and 0 keeps none.
        return bucket < rateFor(module);
    }
}
