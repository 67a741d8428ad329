/*
 * Checks that the placeholder card for an empty video card row takes the same size as a real card.
 * The screen is fixed at 360 dp wide at xxhdpi, which is 1080 px, and the expected sizes rest on
 * that width.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPWidgetVideoCardParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VideoCardEmptyDelegateTest {
    @Test
    public void placeholderCardIsSizedLikeAVideoCard() {
        VideoCardEmptyDelegate delegate = new VideoCardEmptyDelegate();
        delegate.setParams(new DPWidgetVideoCardParams());
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication(), RecyclerView.HORIZONTAL, false));
        delegate.setRecyclerView(rv);
        // getLayoutRes returns the card view itself, so it can be cast and its layout params read.
        View card = (View) delegate.getLayoutRes();
        // 1080 px / 1.5182186 = 711, height 711 * 1.3562753 = 964
        assertEquals(711, card.getLayoutParams().width);
        assertEquals(964, card.getLayoutParams().height);
        assertEquals(417, VideoCardEmptyDelegate.computeCardWidth(2, 0));
        // type 3 with a custom height: 100 dp = 300 px, width 300 / 1.3562753 = 221
        assertEquals(300, VideoCardEmptyDelegate.computeCardHeight(3, 100));
        assertEquals(221, VideoCardEmptyDelegate.computeCardWidth(3, 100));
        // Any EmptyCardItem is handled by this delegate, whatever its position.
        assertTrue(delegate.isForItem(new EmptyCardItem(), 0));
    }
}
