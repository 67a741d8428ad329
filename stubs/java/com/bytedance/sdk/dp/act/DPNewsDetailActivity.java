// Stand-in for the content SDK's article page (com.bytedance.sdk.dp.act.DPNewsDetailActivity): a(request) opens this screen,
// which shows a placeholder for the article asked for.
package com.bytedance.sdk.dp.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.app.quba.base.QubaApplication;

public class DPNewsDetailActivity extends Activity {
    static Object request;

    public static void a(Object detailRequest) {
        request = detailRequest;
        Context context = QubaApplication.getContext();
        context.startActivity(new Intent(context, DPNewsDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Article\n" + request);
        setContentView(text);
    }
}
