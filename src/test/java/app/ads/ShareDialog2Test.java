/*
 * Tests the share sheet and the report-reason list. The sheet's share types come from a
 * comma-separated tag string in shared preferences: repeats and unknown names are dropped, and a
 * default list is used when the string is empty. Picking an item reports its type to the callback
 * and closes the dialog. The third test drives the reason list through a multi-type adapter and
 * checks what each selection tells the listener.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareDialog2Test {
    /**
     * Writes the raw tag list to the preferences file the dialog reads. It uses commit, not apply,
     * so the value is written synchronously before the dialog is built.
     */
    private void setTags(String tags) {
        RuntimeEnvironment.getApplication().getSharedPreferences("ttdp_settings", Context.MODE_PRIVATE)
                .edit().putString("tagList", tags).commit();
    }

    @Test
    public void pickingAShareTypeReportsItAndCloses() {
        // The repeated copy_link and the unknown x are dropped and first-appearance order is kept,
        // giving copy_link, report, dislike.
        setTags("copy_link,x,copy_link,report,dislike");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialog2 dialog = ShareDialog2.create(activity);
        assertEquals(List.of("copy_link", "report", "dislike"), dialog.shareTypes);
        // With dislike turned off only two items are laid out, which the child count of two below
        // confirms.
        dialog.setDislikeEnabled(false);
        final List<String> picked = new ArrayList<>();
        dialog.setCallback(new ShareDialog2.ShareCallback() {
            @Override
            public void onShareTypeSelected(String shareType) {
                picked.add(shareType);
            }
        });
        dialog.show();
        RecyclerView rv = dialog.recyclerView;
        // The list is measured and laid out by hand so that its children exist and can be read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 400);
        // Runs posted main-looper work so the adapter's items are bound before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rv.getChildCount());
        View second = rv.getChildAt(1);
        assertEquals("举报", ((TextView) second.findViewById(R.id.ttdp_tv_title)).getText().toString());
        // The click reports the type, dismisses the dialog and clears the callback.
        second.performClick();
        assertEquals(List.of("report"), picked);
        assertFalse(dialog.isShowing());
        assertNull(dialog.callback);
    }

    @Test
    public void noConfiguredTypesGivesTheDefaults() {
        // An empty tag string falls back to the default order: report, copy_link, dislike,
        // privacy_setting.
        setTags("");
        ShareDialog2 dialog = new ShareDialog2(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(List.of("report", "copy_link", "dislike", "privacy_setting"), dialog.shareTypes);
        ShareItem item = new ShareItem();
        // An unknown type maps to -1 for both its title and its icon resource.
        assertEquals(-1, item.getTitleRes("x"));
        assertEquals(-1, item.getIconRes("x"));
    }

    @Test
    public void reportReasonTellsTheListenerThePreviousChoice() {
        final List<String> events = new ArrayList<>();
        final ReportListItem reasons = new ReportListItem();
        reasons.setSelectListener(new ReportDialog.SelectListener() {
            @Override
            public void onSelected(int position, IdNamePair reason, int previousPosition, boolean needsText) {
                events.add(position + ":" + reason.getName() + ":" + previousPosition + ":" + needsText);
            }
        });
        BaseMultiTypeAdapter adapter = new BaseMultiTypeAdapter(RuntimeEnvironment.getApplication()) {
            @Override
            public List<ItemBinder> provideTypes() {
                return List.of(reasons);
            }
        };
        // Id 1 does not ask for free text but id 321 does, as the recorded needsText values show.
        adapter.addItems(List.of(new IdNamePair(1, "Spam"), new IdNamePair(321, "Other")));
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(RuntimeEnvironment.getApplication()));
        rv.setAdapter(adapter);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1000);
        // The first click has no earlier choice, so previousPosition is -1; the second click
        // reports 0.
        rv.getChildAt(0).performClick();
        rv.getChildAt(1).performClick();
        assertEquals(List.of("0:Spam:-1:false", "1:Other:0:true"), events);
    }
}
