/*
 * Models the wheel reply. parse reads the outer JSON object, maps its data object onto a TurnTable
 * through Gson by field name, and takes code from the envelope. The nested classes hold the
 * sectors and boxes, and every type is Serializable, so the table can be passed on whole.
 */
package common;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.List;

/**
 * The turn table (the first lucky wheel) as the backend's getTurnTable reply holds it.
 */
public class TurnTable implements Serializable {
    /**
     * Comes from the envelope, not from data; parse overwrites any value Gson set here.
     */
    public int code;
    public int remain;
    public int rewardCount;
    public long totalReward;
    public int openBoxCount;
    public String[] rules;
    public List<TurnItem> turnList;
    public List<BoxLevel> boxLevelInfoBeanList;
    public List<String> tipsBeanList;

    /**
     * A sector; type is coin, ad (paid after a watched ad) or message (nothing won).
     */
    public static class TurnItem implements Serializable {
        public int id;
        public String name;
        public String label;
        public int coin;
        public int weight;
        public String type;

        /**
         * The constant is compared first, so a null type gives false for all three checks rather
         * than throwing.
         */
        public boolean isCoinPrize() {
            return "coin".equals(type);
        }

        public boolean isAdPrize() {
            return "ad".equals(type);
        }

        public boolean isMessagePrize() {
            return "message".equals(type);
        }
    }

    /**
     * A box that opens after count draws; status 1 once opened.
     */
    public static class BoxLevel implements Serializable {
        public int id;
        public int count;
        public int coin;
        public int status;
    }

    /**
     * Reads the code/data envelope; the table's fields come from data.
     */
    public static TurnTable parse(String json) {
        JsonObject envelope = JsonParser.parseString(json).getAsJsonObject();
        // A missing or non-object data gives an empty table whose lists and rules are null, so
        // readers check them for null.
        TurnTable table = envelope.has("data") && envelope.get("data").isJsonObject()
                ? new Gson().fromJson(envelope.get("data"), TurnTable.class) : new TurnTable();
        // A missing code becomes 0. getAsInt throws on a non-numeric code, and parseString or
        // getAsJsonObject throw on malformed JSON or a non-object root.
        table.code = envelope.has("code") ? envelope.get("code").getAsInt() : 0;
        return table;
    }
}
