/*
 * Checks that a daily task counts as done once enough task videos are rewarded, and that claiming
 * it from its row updates that row. The rewards are posted through the API before the fragment is
 * created, so the page's first load already sees all three videos.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.quba.R;
import com.app.quba.LoggedIn;
import com.app.quba.mainhome.task.daily.DailyTaskView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A daily task done (three task videos watched) is claimed from its row; the row then shows it claimed. */
@RunWith(RobolectricTestRunner.class)
public class DailyTaskFragmentTest {

    @Test
    public void claimADoneTask() throws Exception {
        LoggedIn.login("daily");
        ApiService api = ApiClient.getInstance().getApi();
        for (int i = 0; i < 3; i++) {
            api.bubbleRewardApi("taskAdVideo").execute();
        }

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DailyTaskFragment page = new DailyTaskFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The fragment adds one section view to its container once data arrives, and that
        // section's list then lays out four rows; both waits are needed because each appears
        // asynchronously.
        LoggedIn.waitFor(() -> page.container.getChildCount() == 1);
        DailyTaskView section = (DailyTaskView) page.container.getChildAt(0);
        LoggedIn.waitFor(() -> section.recyclerView.getChildCount() == 4);
        TextView videoTask = section.recyclerView.getChildAt(0).findViewById(R.id.button);
        assertEquals("领取", videoTask.getText().toString());

        videoTask.performClick();
        LoggedIn.waitFor(() -> "已领取".equals(videoTask.getText().toString()));
        // After the claim the button is also disabled, so the row offers no second click.
        assertFalse(videoTask.isEnabled());
    }
}
