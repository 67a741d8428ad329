/*
 * Walks the withdraw flow end to end against the test backend. It logs in, claims a task reward,
 * and adds WithdrawFragment to a bare FragmentActivity. It then waits for the config and the first
 * amount row, and taps through a paid withdrawal, a refused one and a logged-out tap. Every wait
 * goes through LoggedIn.waitFor, because network results come back through posted main-looper
 * callbacks. The order matters: the first withdrawal empties the balance, and that is what makes
 * the second one be refused.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.app.quba.LoggedIn;
import com.app.quba.login.AppWXLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The withdraw tab: a picked amount is paid from the balance, which drops; more than the balance is refused; logged out it opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawFragmentTest {

    @Test
    public void withdrawTakesTheBalanceThenRefusesThenLogin() throws Exception {
        LoggedIn.login("withdraw");
        // execute() runs the reward call synchronously, so the balance exists before the fragment
        // loads its config.
        ApiClient.getInstance().getApi().taskRewardApi("new_user").execute(); // 0.3 yuan
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WithdrawFragment fragment = new WithdrawFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Both parts are needed: the row's view holder exists only after the adapter has bound and
        // laid out position 0.
        LoggedIn.waitFor(() -> fragment.config != null && fragment.normalRecycler.findViewHolderForAdapterPosition(0) != null);
        assertEquals(0.3, fragment.config.balance, 0.001);

        fragment.normalRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the first row selects code "normal" with id 1.
        assertEquals("normal 1", fragment.selectedCode + " " + fragment.selectedId);
        fragment.withdrawButton.performClick();
        LoggedIn.waitFor(() -> "提现成功，0.3元将发放到微信".equals(ShadowToast.getTextOfLatestToast()));
        // The toast can come before the balance refresh, so the zero balance is waited for on its
        // own.
        LoggedIn.waitFor(() -> fragment.config.balance == 0);

        // Same selection, now with a zero balance, so it is refused.
        fragment.withdrawButton.performClick();
        LoggedIn.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));

        AccountManager.getInstance().logOutForever();
        // The logout is waited for before the tap, so the tap sees a logged-out state.
        LoggedIn.waitFor(() -> !AccountManager.isLoggedIn());
        fragment.withdrawButton.performClick();
        // Logged out, the tap starts the login activity instead of withdrawing.
        assertEquals(AppWXLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
