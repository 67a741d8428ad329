/*
 * Plain holder of the ad code ids, one public field per content-widget slot, with no logic; the
 * fields whose names end in Native are the native-rendered form of the same widget.
 */
package app.ads;

/**
 * Ad code ids for the content widgets (news list, grid, draw video, video card); AdCodeConfigurator
 * copies the non-empty ones onto a widget's parameters.
 */
public class AdCodeConfig {
    public String newsListCodeId;
    public String relatedCodeId;
    public String newsFirstCodeId;
    public String newsSecondCodeId;
    public String videoFirstCodeId;
    public String videoSecondCodeId;
    public String newsDrawCodeId;
    public String newsDrawNativeCodeId;
    public String gridCodeId;
    public String gridDrawCodeId;
    public String gridNativeDrawCodeId;
    public String coverGridCodeId;
    public String coverDrawCodeId;
    public String coverNativeDrawCodeId;
    public String drawCodeId;
    public String drawNativeCodeId;
    public String videoCardCodeId;
    public String videoCardInnerCodeId;
    public String videoCardInnerNativeCodeId;
}
