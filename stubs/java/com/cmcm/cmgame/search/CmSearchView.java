// Stand-in for the cmgame mini-game SDK's search box: every text change is passed on, and the
// keyboard's search key, the search button or setQuery commits the query.
package com.cmcm.cmgame.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.R;

public class CmSearchView extends LinearLayout {

    public interface OnQueryTextListener {
        void onQueryTextCommit(String query, boolean isCommit);

        void onQueryTextChange(String query);
    }

    public final EditText editText;
    private OnQueryTextListener listener;

    public CmSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setId(R.id.cmgame_sdk_search_edit);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView button = new TextView(context);
        button.setText("搜索");
        button.setPadding(24, 0, 24, 0);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                commit();
            }
        });
        addView(button);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onQueryTextChange(s.toString());
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                commit();
                return true;
            }
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    /** Puts the query in the box and commits it. */
    public void setQuery(String query) {
        editText.setText(query);
        editText.setSelection(editText.length());
        commit();
    }

    private void commit() {
        if (listener != null) {
            listener.onQueryTextCommit(editText.getText().toString().trim(), true);
        }
    }
}
