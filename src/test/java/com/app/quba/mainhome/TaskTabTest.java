/*
 * Follows the real start path from WelcomeActivity into QubaHomeActivity for a logged-in user,
 * then exercises TaskFragment on the red-packet tab. After the sign-in checks, the test finds
 * DailyTaskFragment and CheckInTaskFragment through the task fragment's child manager and taps
 * task buttons. opened reports which activity each tap starts. The text helpers read reward titles
 * and amounts from dialogs. Because the choreographer is paused, only explicit idles move time.
 */
package com.app.quba.mainhome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.quba.LoggedIn;
import com.app.quba.R;
import com.app.quba.launcher.WelcomeActivity;
import com.app.quba.mainhome.task.TaskFragment;
import com.app.quba.mainhome.task.daily.DailyTaskView;
import com.app.quba.view.BottomNavigationView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.ads.CheckInTaskFragment;
import app.ads.DailyTaskFragment;

/**
 * From the home, logged in: the red-packet tab signs in once a day, its due red packet pays, and its
 * tasks lead to their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTabTest {
    QubaHomeActivity home;

    static String text(Dialog dialog) {
        // With no view id given, the text comes from the dialog's reward title.
        return text(dialog, R.id.reward_title);
    }

    static String text(Dialog dialog, int id) {
        // A null dialog or a missing view gives "", so the polled predicates never throw before a
        // dialog exists.
        TextView title = dialog == null ? null : dialog.findViewById(id);
        return title == null ? "" : title.getText().toString();
    }

    String opened(View button) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the fast-click guard
        while (shadowOf(home).getNextStartedActivity() != null) {
            // only what this tap starts
        }
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Returns null when the tap starts no activity, for example when it only switches a page.
        return next == null ? null : next.getComponent().getClassName();
    }

    static <T> T first(List<Fragment> fragments, Class<T> type) {
        // get() throws if no fragment of the type is present, which fails the test at that point.
        return type.cast(fragments.stream().filter(type::isInstance).findFirst().get());
    }

    @Test
    public void taskTabFromTheHome() throws Exception {
        ShadowChoreographer.setPaused(true);
        LoggedIn.login("tasktab");
        ActivityController<WelcomeActivity> launcher = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Activity welcome = launcher.get();
        Intent start = null;
        // Up to 20 rounds of 500 ms, ten seconds of looper time, for the launcher to start the
        // home.
        for (int i = 0; i < 20 && start == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            start = shadowOf(welcome).getNextStartedActivity();
        }
        launcher.pause().stop().destroy(); // it finished itself
        // The home is built from the launcher's own intent, so any extras it set are carried over.
        home = Robolectric.buildActivity(QubaHomeActivity.class, start).setup().get();
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        tabs.clickTabByText("红包");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first visit to the tab must show the sign-in dialog paying 10.
        LoggedIn.until(() -> "签到成功 +10 元宝".equals(text(ShadowDialog.getLatestDialog())));
        for (int i = 0; i < 2; i++) {
            tabs.clickTabByText("资讯");
            tabs.clickTabByText("红包");
            // Each return to the tab gets two seconds for any dialog to appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // opened again it shows the pending red pack, never a second sign-in
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> text(d).startsWith("签到成功")).count());

        TaskFragment task = first(home.getSupportFragmentManager().getFragments(), TaskFragment.class);
        DailyTaskFragment daily = first(task.getChildFragmentManager().getFragments(), DailyTaskFragment.class);
        CheckInTaskFragment checkIn = first(task.getChildFragmentManager().getFragments(), CheckInTaskFragment.class);
        // Waits until the daily section has been added and the check-in list has loaded, before
        // their children are indexed.
        LoggedIn.until(() -> daily.container.getChildCount() == 1 && checkIn.adapter.getItemCount() > 0);
        DailyTaskView section = (DailyTaskView) daily.container.getChildAt(0);
        List<String> screens = new ArrayList<>();
        for (int i = 1; i < 4; i++) { // reading, quiz, then the game task turns to the check-in page
            screens.add(opened(section.recyclerView.getChildAt(i).findViewById(R.id.button)));
        }
        // The third entry is null because the game task started nothing and switched the task
        // pager to page 1 instead, as checked next.
        assertEquals("[com.app.quba.ttcontent.TTNewsActivity, com.app.quba.task.AnswerMoneyActivity, null]", screens.toString());
        LoggedIn.until(() -> task.viewPager.getCurrentItem() == 1);

        opened(checkIn.headView.itemContainer.getChildAt(0));
        // The first head item's reward dialog must show the +30 amount returned by the backend.
        LoggedIn.until(() -> "+30".equals(text(ShadowDialog.getLatestDialog(), R.id.reward_amount))); // paid by the backend
        assertEquals("com.cmcm.cmgame.activity.H5PayGameActivity", opened(checkIn.games.getChildAt(0).findViewById(R.id.btnTaskPlay)));
        // The rows group is found by position, as the fourth child of the root's first child, so a
        // change to the layout order moves it.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) checkIn.getView()).getChildAt(0)).getChildAt(3);
        assertEquals("com.app.quba.luckywheelnew.LuckyWheelNewActivity", opened(rows.getChildAt(0).findViewById(R.id.button)));
    }
}
