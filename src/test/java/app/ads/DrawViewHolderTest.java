/*
 * Checks how DrawViewHolder calls into a BaseItem when binding and unbinding, with Row recording
 * each bindItem and onItemUnbound call in order.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawViewHolderTest {
    static class Row extends BaseItem<String> {
        final List<String> calls;

        Row(String value, List<String> calls) {
            super(value);
            this.calls = calls;
        }

        @Override
        public int getLayoutId() {
            return 1;
        }

        @Override
        public void bindItem(DrawViewHolder holder) {
            calls.add("bind " + value);
        }

        @Override
        public void onItemUnbound(DrawViewHolder holder) {
            calls.add("unbind " + value);
        }
    }

    @Test
    public void bindsFullyOrWithPayloadsAndKeepsTheItemOnNull() {
        List<String> calls = new ArrayList<>();
        DrawViewHolder holder = new DrawViewHolder(new View(RuntimeEnvironment.getApplication()));
        // Unbinding an empty holder records nothing.
        holder.unbind();
        Row a = new Row("a", calls);
        holder.bind(a, 0, null);
        // A bind with payloads still reaches bindItem, so the list holds two binds.
        holder.bind(a, 0, List.of("payload"));
        // Binding null is ignored: no call is recorded and the current item stays a, which the
        // later unbind then reports.
        holder.bind(null, 0, null);
        holder.unbind();
        assertSame(a, holder.currentItem);
        assertEquals(List.of("bind a", "bind a", "unbind a"), calls);

        Row sameText = new Row(new String("a"), calls);
        // A distinct String with the same text counts as the same id but not as the same value, so
        // only hasSameId treats equal text as a match.
        assertTrue(a.hasSameId(sameText));
        assertFalse(a.hasSameValue(sameText));
    }
}
