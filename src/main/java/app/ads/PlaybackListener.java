/*
 * Playback callbacks with empty bodies; subclasses override only those they need.
 */
package app.ads;

public class PlaybackListener {

    public void onDurationChanged(long duration) {

    }

    public void onStatus(String msg) {

    }

    public void onPositionChanged(long position) {

    }
}
