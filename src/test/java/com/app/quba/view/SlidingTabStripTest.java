/*
 * Checks that SlidingTabStrip keeps its tabs when setTabs gets null. A two-page pager is attached,
 * two named tabs are set, then null is passed, and the tab container must still hold two children.
 */
package com.app.quba.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.quba.mainhome.task.TaskFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SlidingTabStripTest {

    @Test
    public void aNullTabListKeepsThePagersTabs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The adapter reports two pages, the same count as the two tab items set below.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        SlidingTabStrip strip = new SlidingTabStrip(activity);
        strip.setViewPager(pager);
        strip.setTabs(Arrays.asList(new TaskFragment.TabItem("每日任务", false), new TaskFragment.TabItem("打卡任务", true)));
        strip.setTabs(null);
        // Two children remain, the same count the non-null list produced.
        assertEquals(2, strip.tabContainer.getChildCount());
    }
}
