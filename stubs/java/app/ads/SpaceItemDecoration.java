// Stand-in for the content SDK's list divider (app.ads.SpaceItemDecoration): a gap of the divider width after each item of a
// horizontal list, painted in the divider colour.
package app.ads;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private int dividerWidth;

    public SpaceItemDecoration(int orientation) {
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDividerWidth(int width) {
        dividerWidth = width;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, dividerWidth, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + dividerWidth, child.getBottom(), paint);
        }
    }
}
