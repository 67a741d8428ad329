// Stand-in for the content SDK's player event (app.ads.PlayerEvent); the A9 files only hand it on.
package app.ads;

public class PlayerEvent {
}
