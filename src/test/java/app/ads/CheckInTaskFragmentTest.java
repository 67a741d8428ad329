/*
 * Drives the check-in page end to end in Robolectric: a login, then the fragment added to a bare
 * activity, then a wait until the page has finished loading before the strip's button is clicked.
 * The wait needs both the button's starting label and at least one adapter row, because the page
 * fills in asynchronously and the click must come after the load.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.quba.R;
import com.app.quba.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The check-in page loads from the backend; its strip's button signs in once, and the strip then shows the day signed. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTaskFragmentTest {

    @Test
    public void signInFromTheStrip() throws Exception {
        LoggedIn.login("strip");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CheckInTaskFragment page = new CheckInTaskFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TextView button = page.signView.findViewById(R.id.sign_btn);
        LoggedIn.waitFor(() -> "立即签到".equals(button.getText().toString()) && page.adapter.getItemCount() > 0);

        button.performClick();
        TextView tip = page.signView.findViewById(R.id.reward_tip);
        LoggedIn.waitFor(() -> "已连续签到1天".equals(tip.getText().toString()));
        // Signing replaces the button's label, so the same view now shows the reward text instead
        // of the sign-in prompt.
        assertEquals("看视频奖励最高6000元宝", button.getText().toString());
    }
}
