/*
 * A Serializable holder of a settings map from name to value.
 */
package app.ads;

import java.io.Serializable;
import java.util.Map;

/**
 * The log service's settings for this app, by name.
 */
public class ConfigResponse implements Serializable {
    public Map<String, Object> config;
}
