/*
 * Draws its text in the default bold typeface, set after the layout attributes are applied, so it
 * replaces any typeface given there.
 */
package com.app.quba.personal;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A bold amount on the withdraw page.
 */
public class MoneyTextView extends TextView {

    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
