// Stand-in for the short-video SDK's feed entry (com.kwad.sdk.api.KsEntryElement): a small view for the news list that leads to
// short videos; a tap is reported to the feed click listener with the entry type and position.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class KsEntryElement {
    private final int entryViewType;

    public KsEntryElement(int entryViewType) {
        this.entryViewType = entryViewType;
    }

    public int getEntryViewType() {
        return entryViewType;
    }

    public void setEnableSlideAutoOpen(boolean enable) {
    }

    public View getEntryView(Context context, final OnFeedClickListener listener) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        view.setText("Short videos");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.handleFeedClick(entryViewType, 0, v);
                }
            }
        });
        return view;
    }

    public interface OnFeedClickListener {
        void handleFeedClick(@EntranceType int entranceType, int position, View view);
    }

    @IntDef({1, 2, 3, 4, 5})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EntranceType {
    }
}
