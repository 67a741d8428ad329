// Stand-in for the content SDK's text helper (app.ads.TextFormat): cuts a text to a length, marking the cut with "...".
package app.ads;

public class TextFormat {
    public static String truncate(String text, int max) {
        return text.length() <= max ? text : text.substring(0, max) + "...";
    }
}
