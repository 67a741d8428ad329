/*
 * Parses an ad configuration JSON object into plain holder objects: a main switch, a list of ad
 * slots that each hold weighted ad sources, a list of cache slots that each hold bid sources, and
 * a list of long bid values. The top-level fromJson walks the "slots", "cache" and "bid_buff"
 * arrays and hands each element to the nested type's own fromJson, which parses that type's own
 * source array. Every fromJson returns null for null input. The element loops add each result even
 * when it is null, so callers must expect null entries in the lists.
 */
package app.ads;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigs {
    /**
     * Defaults to false; fromJson reads it from the nested "enable" object, not from the top
     * level.
     */
    public boolean mainSwitch;
    /**
     * These lists stay empty unless fromJson finds the matching JSON array; when one is found, the
     * list is replaced rather than appended to.
     */
    public List<AdSlot2> slots = new ArrayList<>();
    public List<BidSlot> cacheSlots = new ArrayList<>();

    /**
     * Filled from the "bid_buff" array in array order.
     */
    public List<Long> bidBuffs = new ArrayList<>();


    /**
     * One weighted ad source inside an AdSlot2, filled by fromJson.
     */
    public static class AdSource {
        public String id;
        public String adSlotId;
        public double weight;
        public String videoType;
        public boolean nativeControl = false;

        public void setNativeControl(boolean nativeControl) {
            this.nativeControl = nativeControl;
        }

        public String getId() {
            return id;
        }

        public String getVideoType() {
            return videoType;
        }

        public double getWeight() {
            return weight;
        }

        public boolean isNativeControl() {
            return nativeControl;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        public String getAdSlotId() {
            return adSlotId;
        }

        public void setAdSlotId(String adSlotId) {
            this.adSlotId = adSlotId;
        }

        /**
         * Builds a source from optional keys with these defaults: id "tt", weight 1, empty
         * adslotid and videoType, and isNativeControl false. The JSON key is the lowercase
         * "adslotid" even though the field is adSlotId. Any exception makes the method return
         * null.
         */
        public static AdSource fromJson(JSONObject json) {
            if (json == null) return null;
            AdSource result = null;
            try {
                result = new AdSource();
                result.setId(json.optString("id", "tt"));
                result.setWeight(json.optDouble("weight", 1));
                result.setAdSlotId(json.optString("adslotid", ""));
                result.setVideoType(json.optString("videoType", ""));
                result.setNativeControl(json.optBoolean("isNativeControl", false));


            } catch (Exception e) {
                return null;
            }
            return result;
        }
    }


    /**
     * One slot position holding an ordered list of ad sources; adSources stays null when the JSON
     * has no "adSources" array.
     */
    public static class AdSlot2 {
        public int slotId;
        public int position;
        public List<AdSource> adSources;
        public int getSlotId() {
            return slotId;
        }
        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
        public void setTimeout(int i) {
        }

        public void setWaitTime(long i) {

        }

        public void setSlotId(int slotId) {
            this.slotId = slotId;
        }

        public List<AdSource> getAdSources() {
            return adSources;
        }

        public void setAdSources(List<AdSource> adSources) {
            this.adSources = adSources;
        }

        /**
         * Reads "sid" (default 1) and "position" (default 0), then parses each "adSources" element
         * with AdSource.fromJson. A non-object element yields null from optJSONObject,
         * AdSource.fromJson turns that into null, and the null is still added, so list indices
         * match JSON indices. Any exception turns the whole slot into null.
         */
        public static AdSlot2 fromJson(JSONObject json) {
            if (json == null) return null;
            AdSlot2 result = null;
            try {
                Logger3.debug("adConfig", "AdSlot fromJson:"+json.toString());
                result = new AdSlot2();
                result.setSlotId(json.optInt("sid", 1));
                result.setPosition(json.optInt("position", 0));
                result.setTimeout(json.optInt("timeout", 1000));
                result.setWaitTime(json.optLong("waitTime", 5000));
                JSONArray jsonArr = json.optJSONArray("adSources");
                if (jsonArr != null) {
                    List<AdSource> sources = new ArrayList<>();
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject item = jsonArr.optJSONObject(i);
                        AdSource source = AdSource.fromJson(item);
                        sources.add(source);
                    }

                    result.setAdSources(sources);
                }

            } catch (Exception e) {
                return null;
            }
            return result;
        }
    }

    /**
     * A bidding source entry of a BidSlot that holds only an id and a slot id string.
     */
    public static class BidSource {
        public String id;
        public String adSlotId;

        public String getAdSlotId() {
            return adSlotId;
        }

        public String getId() {
            return id;
        }

        public void setAdSlotId(String adSlotId) {
            this.adSlotId = adSlotId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setVideoType(String p1) {
        }

        /**
         * Defaults id to "gdt" and adSlotId to an empty string, reading the lowercase key
         * "adslotid"; null input gives null.
         */
        public static BidSource fromJson(JSONObject json) {
            if (json == null) return null;
            BidSource result = null;
            try {
                result = new BidSource();
                result.setId(json.optString("id", "gdt"));
                result.setAdSlotId(json.optString("adslotid", ""));
                result.setVideoType(json.optString("videoType", ""));

            } catch (Exception e) {
                return null;
            }
            return result;
        }
    }

    /**
     * A cache slot listing bid sources; bidSources stays null when the JSON lacks the "bidSo"
     * array.
     */
    public static class BidSlot {
        public int slotId;
        public List<BidSource> bidSources;

        public int getSlotId() {
            return slotId;
        }

        public void setSlotId(int slotId) {
            this.slotId = slotId;
        }

        public List<BidSource> getBidSources() {
            return bidSources;
        }

        public void setBidSources(List<BidSource> bidSources) {
            this.bidSources = bidSources;
        }

        /**
         * Follows the same pattern as AdSlot2.fromJson: "sid" defaults to 1, and each "bidSo"
         * element is added in order, including non-object elements that become null. On an
         * exception the message is logged and null is returned instead of a partial slot.
         */
        public static BidSlot fromJson(JSONObject json) {
            if (json == null) return null;
            BidSlot result = null;
            try {
                Logger3.debug("adConfig", "AdBidSlot fromJson:" + json.toString());
                result = new BidSlot();
                result.setSlotId(json.optInt("sid", 1));
                JSONArray jsonArr = json.optJSONArray("bidSo");
                if (jsonArr != null) {
                    List<BidSource> sources = new ArrayList<>();
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject item = jsonArr.optJSONObject(i);
                        BidSource source = BidSource.fromJson(item);
                        sources.add(source);
                    }
                    result.setBidSources(sources);
                }

            } catch (Exception e) {
                Logger3.error("adConfig", "AdBidSlot error:" + e.getMessage());
                return null;
            }
            return result;
        }
    }


    public List<Long> getBidBuffs() {
        return bidBuffs;
    }

    public void setBidBuffs(List<Long> p) {
        this.bidBuffs = p;
    }

    public boolean isMainSwitch() {
        return mainSwitch;
    }

    public List<AdSlot2> getSlots() {
        return slots;
    }

    public void setSlots(List<AdSlot2> slots) {
        this.slots = slots;
    }

    public List<BidSlot> getCacheSlots() {
        return cacheSlots;
    }

    public void setCacheSlots(List<BidSlot> slots) {
        this.cacheSlots = slots;
    }

    public void setMainSwitch(boolean onOff) {
        this.mainSwitch = onOff;
    }

    public void setLogoSwitch(boolean onOff) {
    }

    /**
     * Returns null only for null input; otherwise a config object is always returned. Sections are
     * parsed in the order enable, slots, cache, bid_buff. An exception is swallowed, and any
     * section not yet reached keeps its default.
     */
    public static AdConfigs fromJson(JSONObject json) {
        if (json == null) return null;
        AdConfigs config = null;
        try {
            config = new AdConfigs();
            Logger3.debug("adConfig", "AdConfigs fromJson");
            JSONObject enableObj = json.optJSONObject("enable");
            config.setMainSwitch(enableObj.optBoolean("mainSwitch", false));
            config.setLogoSwitch(enableObj.optBoolean("logoSwitch", true));
            // slots

            JSONArray slotsArray = json.optJSONArray("slots");
            // Slot order follows the JSON array order, and null results from malformed elements
            // are kept.
            if (slotsArray != null) {
                List<AdSlot2> slots = new ArrayList<>();
                for (int i = 0; i < slotsArray.length(); i++) {
                    JSONObject slotObj = slotsArray.optJSONObject(i);
                    AdSlot2 slot = AdSlot2.fromJson(slotObj);
                    slots.add(slot);
                }
                config.setSlots(slots);
            }

            // Cache entries use the BidSlot shape, not AdSlot2.
            JSONArray cacheArray = json.optJSONArray("cache");
            if (cacheArray != null) {
                List<BidSlot> slots = new ArrayList<>();
                for (int i = 0; i < cacheArray.length(); i++) {
                    JSONObject slotObj = cacheArray.optJSONObject(i);
                    BidSlot slot = BidSlot.fromJson(slotObj);
                    slots.add(slot);
                }
                config.setCacheSlots(slots);
            }

            JSONArray bidBuffArr = json.optJSONArray("bid_buff");
            if (bidBuffArr != null) {
                List<Long> buffs = new ArrayList<>();
                for (int i = 0; i < bidBuffArr.length(); i++) {
                    // optLong yields 0 for a missing or non-numeric element, so [5, "x"] gives [5,
                    // 0].
                    long buff = bidBuffArr.optLong(i);
                    buffs.add(buff);
                }
                config.setBidBuffs(buffs);
            }

        } catch (Exception e) {

        }
        return config;

    }
}
