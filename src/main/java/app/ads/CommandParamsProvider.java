/*
 * A single method that maps a command name to its parameter map.
 */
package app.ads;

import java.util.Map;

/**
 * Gives the parameters that go with a command.
 */
public interface CommandParamsProvider {
    Map<String, String> cmdo(String cmd);
}
