/*
 * Robolectric tests that lay out TopCategoryView and BigCategoryView inside a real activity and
 * inspect the rows their RecyclerView creates. Each test builds CategoryItem entries with item()
 * and hands them to setData. It then runs layOut, so the list has bound its row views before the
 * tests read children by index.
 */
package com.app.quba.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.CategoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CategoryViewsTest {

    private static CategoryItem item(String desc, String second) {
        CategoryItem item = new CategoryItem();
        item.setDesc(desc);
        item.setDescSecond(second);
        return item;
    }

    /**
     * Measures the view at exactly 1080 px wide and at most 1920 px tall, then lays it out at the
     * measured height. RecyclerView adds its row views only during layout, so the child counts and
     * indexes read afterwards depend on this pass. It returns the list it was given, not the view
     * it laid out.
     */
    private static ViewGroup layOut(Activity activity, View view, RecyclerView list) {
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return list;
    }

    @Test
    public void stripShowsEachCategoryName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopCategoryView strip = new TopCategoryView(activity);
        strip.setData(Arrays.asList(item("推荐", ""), item("科技", "")));
        ViewGroup list = layOut(activity, strip, strip.recyclerView);
        assertEquals(2, list.getChildCount());
        // Row 1 is the second item, and its name is expected in child 1 of that row as a TextView.
        // Reordering the row layout's children breaks this index.
        assertEquals("科技", ((TextView) ((ViewGroup) list.getChildAt(1)).getChildAt(1)).getText().toString());
    }

    @Test
    public void gridShowsTheSecondLineOnlyWhenThereIsOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BigCategoryView grid = new BigCategoryView(activity);
        grid.setData(Arrays.asList(item("提现", "秒到账"), item("游戏", "")));
        ViewGroup list = layOut(activity, grid, grid.recyclerView);
        // Child 2 of each row is the second line. It is expected VISIBLE for the first item, whose
        // second text is non-empty, and GONE for the second, whose second text is empty.
        assertEquals(View.VISIBLE, ((ViewGroup) list.getChildAt(0)).getChildAt(2).getVisibility());
        assertEquals(View.GONE, ((ViewGroup) list.getChildAt(1)).getChildAt(2).getVisibility());
    }
}
