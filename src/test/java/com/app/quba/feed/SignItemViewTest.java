/*
 * Checks SignItemView's day label: with the same day and flags, it shows 已签 when the last argument
 * is true and the day count 3天 when it is false.
 */
package com.app.quba.feed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignItemViewTest {
    @Test
    public void dayLabelShowsSignedOnlyOnTheSixDayRow() {
        SignItemView item = new SignItemView(RuntimeEnvironment.getApplication());

        item.updateSignState(3, true, false, true);
        assertEquals("已签", item.dayView.getText().toString());

        item.updateSignState(3, true, false, false);
        assertEquals("3天", item.dayView.getText().toString());
    }
}
