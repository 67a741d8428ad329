// Stand-in for the content SDK's card event reporter (app.ads.VideoCardReporter): its events go to the app's log.
package app.ads;

public class VideoCardReporter {
    public final String category;
    public final String from;

    public VideoCardReporter(Object owner, String category, String from, Object extra) {
        this.category = category;
        this.from = from;
    }

    public void reportOpen(String scene) {
        Logger.log("VideoCardReporter", "open " + from + " category=" + category + " scene=" + scene);
    }

    public void reportEnterDetail(String scene) {
        Logger.log("VideoCardReporter", "enter detail " + from + " category=" + category + " scene=" + scene);
    }

    public void reportClick(String scene) {
        Logger.log("VideoCardReporter", "click " + from + " category=" + category + " scene=" + scene);
    }
}
