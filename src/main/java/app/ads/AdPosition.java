/*
 * Each constant carries its numeric id in posId; only the content page is defined.
 */
package app.ads;

/**
 * The app's position ids at the short-video content SDK.
 */
public enum AdPosition {
    POSID_CONTENT_PAGE(10001L);

    public final long posId;

    AdPosition(long posId) {
        this.posId = posId;
    }
}
