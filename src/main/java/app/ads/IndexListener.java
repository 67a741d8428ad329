/*
 * A callback interface taking a single int position when the index changes.
 */
package app.ads;

public interface IndexListener {

    public void onIndexChanged(int position);
}
