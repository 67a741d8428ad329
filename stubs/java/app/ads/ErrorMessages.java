// Stand-in for the content SDK's error texts (app.ads.ErrorMessages): the message for an error code of a feed request.
package app.ads;

public class ErrorMessages {
    public static String getMessage(int code) {
        switch (code) {
            case -1: return "network unavailable";
            case -3: return "no content";
            default: return "error " + code;
        }
    }
}
