/*
 * Declares a settable focus scene plus operations that start and stop list and detail timers.
 */
package app.ads;

public interface FocusTimer {
    void setFocusScene(int focusScene);

    int getFocusScene();

    void startListTimer(int threshold, int scrollPosition);

    void stopDetailTimer(boolean stayInBackground);

    void stopListTimer();
}
