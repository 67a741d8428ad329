/*
 * Type built from a DrawFragment and an int type. It declares no fields.
 */
package app.ads;

public class DrawItemConfig {

    public DrawItemConfig(DrawFragment drawFragment, int type) {
    }
}
