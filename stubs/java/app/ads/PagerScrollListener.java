// Stand-in for the content SDK's paging scroll listener (app.ads.PagerScrollListener) of a horizontal list: onSelected gives the
// first visible position when a fling starts (isStop false) and when the list stops (isStop true); onDragOffset gives the left
// edge of the last item while it is on screen.
package app.ads;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PagerScrollListener extends RecyclerView.OnScrollListener {
    private boolean dragged;

    public void onSelected(boolean isStop, int selectPosition) {
    }

    public void onDragOffset(int dx, boolean isStop) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            dragged = true;
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING && dragged) {
            dragged = false;
            onSelected(false, manager.findFirstVisibleItemPosition());
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            dragged = false;
            View last = manager.findViewByPosition(manager.getItemCount() - 1);
            if (last != null) {
                onDragOffset(last.getLeft(), true);
            }
            onSelected(true, manager.findFirstVisibleItemPosition());
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View last = manager.findViewByPosition(manager.getItemCount() - 1);
        if (last != null && dx != 0) {
            onDragOffset(last.getLeft(), false);
        }
    }
}
