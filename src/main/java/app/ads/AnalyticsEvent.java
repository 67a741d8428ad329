/*
 * Holds one analytics event as a mutable, serializable bean. Every field is public, and setters
 * cover only some of the fields, so callers can assign values either way. Nothing here validates
 * or formats values: times, device info and properties stay plain strings as given, and toString
 * renders every field for logging.
 */
package app.ads;

import java.io.Serializable;

public class AnalyticsEvent implements Serializable {
    /**
     * A fixed serialVersionUID keeps events written by Java serialization readable as long as the
     * field layout stays compatible.
     */
    @Ignore
    public static final long serialVersionUID = 123456789109832343L;

    public String eventId;

    public int id;

    public String sn;//手机的串号

    public String event; //事件名

    public String dataFrom;

    public String time;

    public String local_time;

    public String deviceInfo;//设备信息

    public String v;

    public int ltp;

    public String el;

    public String properties;

    public String exposed_id;

    public String showtype;

    public void setDataFrom(String dataFrom) {
        this.dataFrom = dataFrom;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public void setTime(String time) {
        this.time = time;
    }


    public void setV(String v) {
        this.v = v;
    }

    /**
     * This setter writes local_time, not time, even though its parameter has the same name as the
     * one in setTime.
     */
    public void setLocalTime(String time) {
        this.local_time = time;
    }


    @Override
    public String toString() {
        // id is printed inside quotes although it is an int, while eventId and ltp are printed
        // without quotes.
        return "AnalyticsEvent{" +
                "eventId=" + eventId +
                ", id='" + id + '\'' +
                ", event='" + event + '\'' +
                ", dataFrom='" + dataFrom + '\'' +
                ", time='" + time + '\'' +
                ", local_time='" + local_time + '\'' +
                ", deviceInfo='" + deviceInfo + '\'' +
                ", v='" + v + '\'' +
                ", sn='" + sn + '\'' +
                ", ltp=" + ltp +
                ", el='" + el + '\'' +
                ", properties='" + properties + '\'' +
                ", exposed_id='" + exposed_id + '\'' +
                ", showtype='" + showtype + '\'' +
                '}';
    }
}
