/*
 * Holds only countdown, a long filled from the response.
 */
package app.ads;

/**
 * The treasure box state that GameSession's floating box shows: seconds until it may be opened.
 */
public class BoxResponse {
    public long countdown;
}
