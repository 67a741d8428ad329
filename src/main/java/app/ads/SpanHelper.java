/*
 * Builds a SpannableString of the text and, for each item, applies an absolute size, a colour and
 * optionally bold over that item's text. Items are applied in list order, so a later item can
 * overlay spans on a range already styled by an earlier one.
 */
package app.ads;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.List;

/** Highlights parts of a text: each item's text, where it first occurs, gets its size, colour and weight. */
public class SpanHelper {

    public static class SpanItem {
        public String text;
        /**
         * Size in pixels, as AbsoluteSizeSpan takes it without its dip flag.
         */
        public int textSizePx;
        public int color;
        public boolean bold;

        public SpanItem(String text, int textSizePx, int color, boolean bold) {
            this.text = text;
            this.textSizePx = textSizePx;
            this.color = color;
            this.bold = bold;
        }
    }

    /** Throws IndexOutOfBoundsException when an item's text is not in the text, so callers can fall back. */
    public static CharSequence buildText(Context context, String text, List<SpanItem> items) {
        SpannableString s = new SpannableString(text);
        for (SpanItem item : items) {
            // indexOf finds only the first occurrence: in "Earn 100 coins", item "100" spans 5 to
            // 8, and a second "100" stays plain.
            int start = text.indexOf(item.text);
            int end = start + item.text.length();
            // Exclusive-exclusive means text inserted at either edge does not take on the style.
            s.setSpan(new AbsoluteSizeSpan(item.textSizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new ForegroundColorSpan(item.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (item.bold) {
                s.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }
}
