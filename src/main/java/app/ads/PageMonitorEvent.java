/*
 * Poolable base for page monitoring events. assign fills the fields from positional values, toJson
 * copies page, monitorPoint and arg into a payload from EventFactory, and reset clears everything
 * for reuse.
 */
package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PageMonitorEvent implements Poolable {

    public int eventType;
    public String page;
    public String monitorPoint;
    public String arg;

    @Override
    public void reset() {
        eventType = 0;
        page = null;
        monitorPoint = null;
        arg = null;
    }

    public JSONObject toJson() {
        JSONObject payload = EventFactory.getInstance().create(JsonPayload.class);
        try {
            payload.put("page", page);
            payload.put("monitorPoint", monitorPoint);
            if (arg != null) {
                payload.put("arg", arg);
            }
        } catch (JSONException e) {
        }
        return payload;
    }

    @Override
    public void assign(Object... args) {
        // arg is set only when a fourth non-null value is given; otherwise it keeps its previous
        // value unless reset ran first.
        eventType = (int) args[0];
        page = (String) args[1];
        monitorPoint = (String) args[2];
        if (args.length > 3 && args[3] != null) {
            arg = (String) args[3];
        }
    }
}
