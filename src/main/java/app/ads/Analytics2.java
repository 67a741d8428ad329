package app.ads;

/**
 * The app's event reporting under the name the home and the account code use.
 */
public class Analytics2 extends Analytics {
}
