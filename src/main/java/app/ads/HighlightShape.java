/*
 * GuideView draws any case it does not list, RECTANGLE here, as a plain rectangle.
 */
package app.ads;

/**
 * Shape of the hole a guide cuts around a highlighted view.
 */
public class HighlightShape {
    public enum ShapeType {
        RECTANGLE, CIRCLE, OVAL, ROUND_RECTANGLE
    }
}
