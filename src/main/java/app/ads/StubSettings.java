/*
 * Settings whose setLimit and setRange throw NullPointerException whenever they are called.
 */
package app.ads;

public class StubSettings extends BaseSettings {

    public void setLimit(int limit) {
        throw null;
    }

    public void setRange(int fromFirst, int toFirst) {
        throw null;
    }
}
