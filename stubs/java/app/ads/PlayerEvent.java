// Stand-in for the content SDK's player event (app.ads.PlayerEvent); the app only hands it on.
package app.ads;

public class PlayerEvent {
}
