/*
 * Event model holding an enabled flag, a duration and a level; each setter returns this so calls
 * can be chained, as in new ConfigEvent().setEnabled(true).setLevel(2).
 */
package app.ads;

public class ConfigEvent extends BaseModel {
    public boolean enabled;

    public long duration;

    public int level;

    public ConfigEvent setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public ConfigEvent setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getLevel() {
        return level;
    }

    public ConfigEvent setLevel(int level) {
        this.level = level;
        return this;
    }
}
