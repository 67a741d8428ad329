/*
 * A lazily created singleton holding at most one question sound in player. load releases the
 * previous sound first, and stop and resume act on whichever sound is current. Each effect from
 * play gets its own MediaPlayer, which is released when it completes, so effects can overlap and
 * none of them is tracked.
 */
package app.ads;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

/**
 * The app's sounds and short toasts: a raw sound effect over the screen (reward dialogs), and the
 * quiz's sound of a question, loaded by its key and paused and resumed with the page.
 */
public class AdManager {
    public static AdManager instance;
    public MediaPlayer player;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Plays the raw sound once; a sound that can't play is skipped. */
    public void play(Context context, int rawRes) {
        try {
            // The application context keeps the short-lived player from holding on to an activity;
            // create returns null when it can't prepare the resource.
            MediaPlayer effect = MediaPlayer.create(context.getApplicationContext(), rawRes);
            if (effect != null) {
                effect.setOnCompletionListener(MediaPlayer::release);
                effect.start();
            }
        } catch (RuntimeException e) {
            Log.w("AdManager", "sound " + rawRes + ": " + e);
        }
    }

    /** Loads and starts the sound at key (its address), in place of the one before. */
    public void load(String key) {
        // Releases the previous sound first, so only one question sound ever plays.
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(key);
            // Playback starts only when the asynchronous preparation finishes. If setDataSource
            // fails, the unprepared player stays in player until the next stop or load.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (Exception e) {
            Log.w("AdManager", "sound " + key + ": " + e);
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void resume() {
        try {
            // start throws IllegalStateException when the player is in a state where it can't
            // play, for example while it is still preparing. That case is logged instead of
            // crashing the app.
            if (player != null && !player.isPlaying()) {
                player.start();
            }
        } catch (IllegalStateException e) {
            Log.w("AdManager", "resume: " + e);
        }
    }

    public void showToast(Context context, int textRes) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }
}
