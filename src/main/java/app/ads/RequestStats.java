/*
 * Counts successes and failures for a page monitor event and tallies errors by code, keeping the
 * latest message for each code. toJson adds these figures to the parent's JSON, and reset clears
 * them. Every method is synchronized on the instance, so recording, serialising and resetting
 * never interleave.
 */
package app.ads;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestStats extends PageMonitorEvent {

    public int successCount = 0;
    public int failCount = 0;

    public Map<String, String> errorMessages;
    public Map<String, Integer> errorCounts;

    public synchronized void recordError(String errorCode, String errorMessage) {
        // A code that StringUtils.isEmpty rejects is dropped: it is neither counted nor stored.
        if (StringUtils.isEmpty(errorCode)) {
            return;
        }
        if (errorMessages == null) {
            errorMessages = new HashMap<>();
        }
        if (errorCounts == null) {
            errorCounts = new HashMap<>();
        }
        // A message is cut to 100 characters and replaces any earlier message for the same code,
        // so a 250-character message stores only its first 100.
        final int maxMsgLength = 100;
        if (StringUtils.isNotEmpty(errorMessage)) {
            errorMessages.put(
                    errorCode,
                    errorMessage.substring(0, errorMessage.length() > maxMsgLength
                            ? maxMsgLength : errorMessage.length()));
        }
        // The count still rises when the message is empty; in that case the older message for the
        // code is kept.
        if (!errorCounts.containsKey(errorCode)) {
            errorCounts.put(errorCode, 1);
        } else {
            errorCounts.put(errorCode, errorCounts.get(errorCode) + 1);
        }
    }

    @Override
    public synchronized JSONObject toJson() {
        JSONObject eventData = super.toJson();
        try {
            eventData.put("successCount", successCount);
            eventData.put("failCount", failCount);
            // recordError creates errorMessages together with errorCounts, so errorMessages is
            // non-null whenever this branch runs.
            if (errorCounts != null) {
                JSONArray errors = EventFactory.getInstance().create(JsonArrayTemplate.class);
                for (Map.Entry<String, Integer> e : errorCounts.entrySet()) {
                    JSONObject errorItem = EventFactory.getInstance().create(ErrorItemTemplate.class);
                    String errorCode = e.getKey();
                    errorItem.put("errorCode", errorCode);
                    errorItem.put("errorCount", e.getValue());
                    if (errorMessages.containsKey(errorCode)) {
                        errorItem.put("errorMsg", errorMessages.get(errorCode));
                    }
                    errors.put(errorItem);
                }
                eventData.put("errors", errors);
            }
        } catch (Exception e1) {
        }
        return eventData;
    }

    public synchronized void recordSuccess() {
        successCount++;
    }

    public synchronized void recordFailure() {
        failCount++;
    }

    @Override
    public synchronized void reset() {
        super.reset();
        successCount = 0;
        failCount = 0;
        // The maps are cleared rather than dropped, so after a reset that follows errors, toJson
        // emits an empty errors array instead of leaving the key out.
        if (errorMessages != null)  errorMessages.clear();
        if (errorCounts != null)  errorCounts.clear();
    }
}
