/*
 * Builds its screen in code, a list laid over an empty-state label, and fills the list from the
 * withdraw records request once its reply arrives. Each record becomes one text row of creation
 * time, description and status. Until then, or when the reply is not a success, only the empty
 * label shows.
 */
package com.app.quba.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import app.ads.ApiCallback;
import app.ads.ApiClient;
import app.ads.ApiResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's withdrawals, newest first: date, amount and status.
 */
public class WithdrawRecordActivity extends Activity {
    public ArrayAdapter<String> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawRecordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("提现记录");
        ListView list = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("暂无提现记录");
        // The label and the list share one FrameLayout; setEmptyView hides the list and shows the
        // label while the adapter has no rows.
        FrameLayout root = new FrameLayout(this);
        root.addView(empty);
        root.addView(list);
        list.setEmptyView(empty);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        setContentView(root);
        ApiClient.getInstance().getService().getWithdrawRecords().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                ApiResponse<?> response = new Gson().fromJson(data, ApiResponse.class);
                // Code 1 is the only success; any other code, or a missing data or list, returns
                // early and leaves the rows as they were.
                if (response.code != 1 || response.data == null || response.data.list == null) {
                    return;
                }
                List<String> rows = new ArrayList<>();
                for (ApiResponse.RecordPage.RecordEntity record : response.data.list) {
                    // Fields are joined by two spaces in the order time, description, status, so
                    // each record is one plain line of text.
                    rows.add(record.createdAt + "  " + record.desc + "  " + record.status);
                }
                // Clearing first replaces any earlier rows instead of appending to them; the
                // adapter tells the list after each change.
                adapter.clear();
                adapter.addAll(rows);
            }
        });
    }
}
