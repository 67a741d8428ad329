/*
 * Runs searches in CmSearchActivity and reads back the adapter's items as showType:name strings.
 * search() applies a query and checks the loading view appears, then waits in real time and idles
 * the main looper until it is gone. Matches are expected as type-0 cells of one span each. No
 * match gives a -1 placeholder, a type-100 guess title spanning 4, then RecentPlayManager.MAX
 * games. An empty query lists the last played games.
 */
package com.cmcm.cmgame.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CmSearchActivityTest {

    private static CmSearchActivity search(String query) throws InterruptedException {
        CmSearchActivity activity = Robolectric.buildActivity(CmSearchActivity.class).setup().get();
        activity.applyQuery(query);
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        // Waits up to 500 rounds of 20 ms, about 10 s, because results are expected to arrive off
        // the main thread. If they never do, the GONE check fails.
        for (int i = 0; i < 500 && activity.loadingView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        return activity;
    }

    private static List<String> shown(CmSearchActivity activity) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            GameInfo info = activity.adapter.getItemInfo(i);
            // String concatenation turns a null name into "null", which the placeholder check
            // relies on.
            items.add(info.getShowType() + ":" + info.getName());
        }
        return items;
    }

    @Test
    public void searchShowsTheMatchingGamesAsCells() throws InterruptedException {
        CmSearchActivity activity = search("消");

        assertEquals(List.of("0:疯狂消星星", "0:开心消消乐"), shown(activity));
        // The tag is expected to join the matched names with "-" in the order shown.
        assertEquals("疯狂消星星-开心消消乐", activity.gameNameTag);
        assertEquals(1, activity.layoutManager.getSpanSizeLookup().getSpanSize(0));
    }

    @Test
    public void noMatchShowsThePlaceholderThenTheGuessTitleAndGames() throws InterruptedException {
        CmSearchActivity activity = search("没有这个游戏");

        List<String> items = shown(activity);
        assertEquals("-1:null", items.get(0));
        assertEquals("100:猜你喜欢", items.get(1));
        // 2 counts the placeholder and the title; the rest are the MAX guessed games.
        assertEquals(2 + RecentPlayManager.MAX, items.size());
        assertEquals(4, activity.layoutManager.getSpanSizeLookup().getSpanSize(1));
    }

    @Test
    public void clearingTheQueryBringsBackTheLastPlayedGames() throws InterruptedException {
        // Records a play of saiche before the activity is built, so the empty query is expected to
        // list that game under its name 极速赛车.
        new RecentPlayManager().recordPlay("saiche");
        CmSearchActivity activity = search("2048");
        assertEquals(List.of("0:2048"), shown(activity));

        activity.applyQuery("");

        assertEquals(List.of("0:极速赛车"), shown(activity));
    }
}
