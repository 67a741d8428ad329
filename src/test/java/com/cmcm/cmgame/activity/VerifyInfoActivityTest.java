/*
 * Tests the real-name form shown before a game. setUp starts VerifyInfoActivity through start,
 * with a callback that sets verified[0], and builds the activity from the intent that start sent.
 * submit fills the name and id, taps submit and returns the latest popup's text, or null when no
 * popup showed. Refused input keeps the form open, while a valid adult id waits for a server reply
 * that finishes the activity.
 */
package com.cmcm.cmgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.GameDataLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerifyInfoActivityTest {
    /**
     * A one-element array, so the lambda passed to start can set it.
     */
    private final boolean[] verified = new boolean[1];
    private VerifyInfoActivity activity;

    @Before
    public void setUp() {
        VerifyInfoActivity.start(RuntimeEnvironment.getApplication(), () -> verified[0] = true,
                GameDataLoader.getGameInfo("2048"));
        activity = Robolectric.buildActivity(VerifyInfoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    private String submit(String name, String id) {
        activity.nameEdit.setText(name);
        activity.numberEdit.setText(id);
        activity.submitView.performClick();
        // This is the latest popup of the application, which may be one left by an earlier submit.
        // A null return means no popup was shown at all.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null
                : ((TextView) popup.getContentView().findViewById(R.id.popTips)).getText().toString();
    }

    @Test
    public void refusesAnEmptyNameAndABadId() {
        assertEquals("姓名不能为空", submit("", ""));
        // The second id is refused with the check-digit message.
        assertEquals("身份证号校验码错误", submit("张三", "110105199003071230"));
        assertFalse(verified[0]);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusesAMinor() {
        assertEquals("未满18岁，无法进入游戏体验", submit("张三", "110105201501010017"));
        assertFalse(verified[0]);
    }

    /**
     * Polls up to 500 times at 20 ms, about 10 seconds, idling the main looper each time so the
     * reply is handled. It stops early once the activity is finishing.
     */
    private void waitForTheServer() throws InterruptedException {
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void acceptsAValidAdultIdAndLetsTheGameGoOn() throws InterruptedException {
        assertEquals(null, submit("张三", "11010519491231002X"));
        waitForTheServer();
        assertTrue(verified[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aScreenTheSystemRecreatedInANewProcessStillSubmits() throws InterruptedException {
        VerifyInfoActivity.gameInfo = null; // the new process has no static state
        // The new activity is built from the old intent alone, so the submit can succeed only if
        // the game info comes from that intent.
        activity = Robolectric.buildActivity(VerifyInfoActivity.class, activity.getIntent()).setup().get();
        assertEquals(null, submit("张三", "11010519491231002X"));
        waitForTheServer();
        assertTrue(activity.isFinishing());
    }
}
