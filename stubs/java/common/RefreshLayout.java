// Stand-in for SmartRefreshLayout's layout interface (named common.RefreshLayout by the app): what a
// refresh listener is handed.
package common;

public interface RefreshLayout {
    /** Ends the running refresh. */
    void j();
}
