/*
 * Read-only settings a TncManager receives in init: an id, a Context and a debug flag.
 */
package app.ads;

import android.content.Context;

/**
 * What a TncManager is set up with: its id, a context and the debug flag.
 */
public interface TncConfig {
    String getId();

    Context getContext();

    boolean isDebug();
}
