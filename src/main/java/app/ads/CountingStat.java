/*
 * Keeps a running sum and count for a page-monitor event and adds both to the base event's JSON.
 * All three methods hold the object's lock, so an accumulate cannot interleave with a toJson
 * snapshot or a reset.
 */
package app.ads;

import org.json.JSONObject;

public class CountingStat extends PageMonitorEvent {
    public double value = 0;
    public int count    = 0;

    public synchronized void accumulate(double val) {
        value += val;
        count++;
    }

    @Override
    synchronized public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.put("count", count);
            json.put("value", value);
        } catch (Exception ignored) {
        }
        return json;
    }

    @Override
    synchronized public void assign(Object... declareds) {
        // Re-initializes the base event first and then zeroes the totals, so a reused instance
        // starts a fresh tally.
        super.assign(declareds);
        value = 0;
        count = 0;
    }
}
