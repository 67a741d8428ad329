/*
 * Builds a TitleBar with an empty attribute set. It checks that setTitle text reaches the title
 * view and the divider is visible, and that clicking the back button finishes the hosting
 * activity.
 */
package com.app.quba.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.app.quba.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {
    /**
     * JUnit creates a new instance for every test, so each test gets its own activity that is not
     * yet finishing.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void backButtonFinishesTheActivity() {
        TitleBar bar = new TitleBar(activity, Robolectric.buildAttributeSet().build());
        bar.setTitle("提现");

        assertEquals("提现", ((TextView) bar.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.title_divider).getVisibility());
        bar.findViewById(R.id.title_back_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
