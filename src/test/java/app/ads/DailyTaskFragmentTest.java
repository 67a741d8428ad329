package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.quba.R;
import com.app.quba.mainhome.task.daily.DailyTaskView;
import com.app.quba.stub.BackendServer;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A daily task done (three task videos watched) is claimed from its row; the row then shows it claimed. */
@RunWith(RobolectricTestRunner.class)
public class DailyTaskFragmentTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void claimADoneTask() throws Exception {
        System.setProperty("app.backend.url", BackendServer.start(0));
        ApiClient.InstanceHolder.instance = new ApiClient();
        ApiService api = ApiClient.getInstance().getApi();
        AccountManager.token = new JSONObject(api.wxLogin("daily", "", 0, 0, 0, 0, 0, 0, "d", "c", 0, "").execute().body().string())
                .getJSONObject("data").getString("token");
        for (int i = 0; i < 3; i++) {
            api.bubbleRewardApi("taskAdVideo").execute();
        }

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DailyTaskFragment page = new DailyTaskFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        await(() -> page.container.getChildCount() == 1);
        DailyTaskView section = (DailyTaskView) page.container.getChildAt(0);
        await(() -> section.recyclerView.getChildCount() == 4);
        TextView videoTask = section.recyclerView.getChildAt(0).findViewById(R.id.button);
        assertEquals("领取", videoTask.getText().toString());

        videoTask.performClick();
        await(() -> "已领取".equals(videoTask.getText().toString()));
        assertFalse(videoTask.isEnabled());
    }
}
