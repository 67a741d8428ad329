/*
 * Supplies no command parameters: each command gets a new, empty, mutable map.
 */
package app.ads;

import java.util.HashMap;
import java.util.Map;

public class EmptyCommandParams implements CommandParamsProvider {

    @Override
    public Map<String, String> cmdo(String cmd) {
        return new HashMap<>();
    }
}
