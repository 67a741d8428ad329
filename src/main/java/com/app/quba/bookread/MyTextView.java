/*
 * A TextView with only the XML-inflation constructor, so it is made from layouts rather than built
 * in code.
 */
package com.app.quba.bookread;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The text view of the reader's chapter rows (title and text). */
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
