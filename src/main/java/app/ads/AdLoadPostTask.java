/*
 * Runnable posted to the main handler so that a late feed ad's cache callback fires on the main
 * thread.
 */
package app.ads;

public class AdLoadPostTask implements Runnable {

  public AdLoadPostTask(AdLoadCallback outer) {
    this.outer = outer;
  }
  public final AdLoadCallback outer;
  @Override
  public void run() {
    if (outer.callback != null) {
      outer.callback.onLoaded();
    }
  }

}
