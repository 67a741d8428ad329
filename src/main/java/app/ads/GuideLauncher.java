package app.ads;

/**
 * The NewbieGuide entry under the name the withdraw page uses.
 */
public class GuideLauncher extends NewbieGuide {
}
