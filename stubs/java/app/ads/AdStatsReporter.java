// Stand-in for the content SDK's ad statistics (app.ads.AdStatsReporter): fill failures go to the app's log.
package app.ads;

public class AdStatsReporter {
    private static final AdStatsReporter INSTANCE = new AdStatsReporter();

    public static AdStatsReporter getInstance() {
        return INSTANCE;
    }

    public void reportFillFail(AdModel model, int firstPos, int followSep, int followPos, int index) {
        Logger.log("AdStatsReporter", "fill fail " + (model == null ? null : model.getAdId()) + " at " + index);
    }
}
