/*
 * Mutable int holder that starts at zero, with a plain getter and setter.
 */
package app.ads;

public class Counter {
    public int count = 0;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
