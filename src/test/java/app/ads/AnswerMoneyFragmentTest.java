package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.app.quba.LoggedIn;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The money quiz: a question with its choices; a wrong answer offers revive of the same question, a right one pays and moves on. */
@RunWith(RobolectricTestRunner.class)
public class AnswerMoneyFragmentTest {

    @Test
    public void wrongThenReviveThenRight() {
        LoggedIn.login("quiz");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnswerMoneyFragment fragment = new AnswerMoneyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        LoggedIn.waitFor(() -> fragment.question != null && fragment.answerAdapter.getItemCount() == 3);
        assertEquals("“床前明月光”的下一句是？", fragment.titleText.getText().toString());

        fragment.chooseAnswer(1);
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && !fragment.submitting.get());
        Dialog wrong = ShadowDialog.getLatestDialog();
        assertTrue(wrong.isShowing());
        QuestionEntity failed = fragment.question;
        fragment.jumpCallback.onRetry();
        LoggedIn.waitFor(() -> fragment.question != failed);
        assertEquals(1, fragment.question.getId());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment.chooseAnswer(0);
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() != wrong);
        fragment.jumpCallback.onSkip();
        LoggedIn.waitFor(() -> fragment.question.getId() == 2 && fragment.question.getDone() == 1);
    }
}
