// Stand-in for the content SDK's feature switches (app.ads.FeatureSwitch), which its server sets; with no server all are off.
package app.ads;

public class FeatureSwitch {
    public static boolean isEnabled(int feature) {
        return false;
    }

    public static boolean isSingleMode(int feature) {
        return false;
    }
}
