/*
 * Wraps a single public mutable int index set by the constructor.
 */
package app.ads;

public class Slot {
    public int index = -1;

    public Slot(int index) {
        this.index = index;
    }
}
