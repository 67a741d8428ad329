// Stand-in for SmartRefreshLayout's refresh listener (named common.RefreshListener by the app).
package common;

public interface RefreshListener {
    void onRefresh(RefreshLayout layout);
}
