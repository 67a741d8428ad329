/*
 * Drives AnswerMoneyFragment through a full quiz round on a logged-in backend, and checks that a
 * logged-out display keeps a saved withdrawal denomination. The first test depends on this order:
 * a wrong answer, its dialog, a retry through jumpCallback, a right answer, the danmu, then a
 * skip. Each step waits on the fragment's own fields (question, submitting, danmuView), because
 * the replies come back asynchronously.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.app.quba.LoggedIn;
import com.app.quba.base.QubaApplication;
import com.app.quba.stub.BackendServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The money quiz: a question with its choices; a wrong answer offers revive of the same question, a right one pays, shows in the danmu and moves on. */
@RunWith(RobolectricTestRunner.class)
public class AnswerMoneyFragmentTest {

    @Test
    public void wrongThenReviveThenRight() throws InterruptedException {
        // Pausing Robolectric's choreographer holds frame callbacks back while the test polls
        // state.
        ShadowChoreographer.setPaused(true);
        LoggedIn.login("quiz");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnswerMoneyFragment fragment = new AnswerMoneyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The wait also covers the adapter being filled after the reply, three choices for the
        // first question.
        LoggedIn.until(() -> fragment.question != null && fragment.answerAdapter.getItemCount() == 3);
        assertEquals("“床前明月光”的下一句是？", fragment.titleText.getText().toString());

        fragment.chooseAnswer(1);
        // Waits for the dialog and for submitting to turn false, so the retry below starts only
        // after the answer request has finished.
        LoggedIn.until(() -> ShadowDialog.getLatestDialog() != null && !fragment.submitting.get());
        Dialog wrong = ShadowDialog.getLatestDialog();
        assertTrue(wrong.isShowing());
        // Keeps the failed question object, so the next wait can tell when revive has loaded a new
        // one even though its id is again 1.
        QuestionEntity failed = fragment.question;
        fragment.jumpCallback.onRetry();
        LoggedIn.until(() -> fragment.question != failed);
        assertEquals(1, fragment.question.getId());

        // Runs a second of delayed main-looper work before answering again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment.chooseAnswer(0);
        LoggedIn.until(() -> ShadowDialog.getLatestDialog() != wrong);
        LoggedIn.until(() -> fragment.danmuView.getChildCount() == 1); // the right answer's danmu crosses the view
        assertTrue(((android.widget.TextView) fragment.danmuView.getChildAt(0)).getText().toString().endsWith("成功答对第 1 题"));
        fragment.jumpCallback.onSkip();
        // The wait ends only once question 2 has loaded with done 1.
        LoggedIn.until(() -> fragment.question.getId() == 2 && fragment.question.getDone() == 1);
    }

    @Test
    public void shownLoggedOutKeepsTheSavedDenomination() {
        // Its own BackendServer and a fresh ApiClient, so this test does not reuse the first
        // test's client or URL.
        System.setProperty("app.backend.url", BackendServer.start(0));
        ApiClient.InstanceHolder.instance = new ApiClient();
        // Logged out (as after a logout), with a withdrawal's denomination saved earlier.
        AccountManager.userInfo = null;
        AccountManager.token = null;
        PrefsStore.put(QubaApplication.getContext(), "denomination", "0.3元");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnswerMoneyFragment fragment = new AnswerMoneyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.setUserVisibleHint(true); // as the home's pager shows the page
        // idle runs everything posted to the main looper, so any work the visible page starts has
        // finished before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.3元", PrefsStore.get(QubaApplication.getContext(), "denomination", ""));
    }
}
