/*
 * Fills a WidthdrawView with three WithdrawItemView children by hand and checks its single choice.
 * A click reports the child's index to the listener and leaves only that child checked. An index
 * past the last child is ignored, and -1 clears every check.
 */
package com.app.quba.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidthdrawViewTest {

    @Test
    public void aTappedAmountIsTheOnlyOneChecked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WidthdrawView grid = new WidthdrawView(activity);
        WithdrawItemView[] items = new WithdrawItemView[3];
        for (int i = 0; i < 3; i++) {
            items[i] = new WithdrawItemView(activity);
            items[i].setTexts(i + "元", null);
            grid.addView(items[i]);
        }
        // A one-element array lets the lambda store the picked index. The -1 marks that no click
        // has arrived yet.
        final int[] picked = {-1};
        grid.setItemClickListener(i -> picked[0] = i);

        items[1].performClick();
        assertEquals(1, picked[0]);
        assertEquals(1, grid.getCheckIndex());
        assertTrue(items[1].checked);
        assertFalse(items[0].checked || items[2].checked);

        // 5 is past the last index, 2, so the earlier choice, 1, is expected to stay.
        grid.setCheckIndex(5);
        assertEquals(1, grid.getCheckIndex());
        grid.setCheckIndex(-1);
        assertFalse(items[0].checked || items[1].checked || items[2].checked);
    }
}
