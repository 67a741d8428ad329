package com.app.quba.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import com.app.quba.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {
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

    @Test
    public void attributesAreReadByPosition() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleText, "钱包")
                .addAttribute(R.attr.backText, "返回")
                .addAttribute(R.attr.backVisible, "false")
                .addAttribute(R.attr.lightTheme, "false")
                .build();
        TitleBar bar = new TitleBar(activity, attrs);

        assertEquals("钱包", ((TextView) bar.findViewById(R.id.title)).getText().toString());
        assertEquals("返回", ((TextView) bar.findViewById(R.id.back_desc)).getText().toString());
        assertEquals(View.GONE, bar.findViewById(R.id.title_back_button).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.title_divider).getVisibility());
    }
}
