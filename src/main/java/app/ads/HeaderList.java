/*
 * Holds two header display values, a hide-title flag and a height, read through getters.
 */
package app.ads;

/**
 * The "videoStatus" entry of the category reply: how the video card header is shown.
 */
public class HeaderList {
    public boolean hideTitle;
    public int height;

    public boolean isHideTitle() {
        return hideTitle;
    }

    public int getHeight() {
        return height;
    }
}
