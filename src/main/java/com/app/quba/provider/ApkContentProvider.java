/*
 * Exposes only the call entry point; query, insert, update, delete and getType answer with null or
 * zero. A call with any other method name does nothing, and every call returns null.
 */
package com.app.quba.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.app.quba.WalletActivity;

/**
 * The app's provider that the floating reward window calls (ProviderClient.call): the method
 * "method_open_x5_income_activty" opens the income page (the wallet) with the call's extras, such
 * as the red packet game id. It holds no data.
 */
public class ApkContentProvider extends ContentProvider {
    public static final String contentUri = "content://com.app.quba.apkprovider";

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("method_open_x5_income_activty".equals(method)) {
            Intent intent = new Intent(getContext(), WalletActivity.class);
            // Extras are copied only when present, so a call without them opens the wallet with no
            // game id.
            if (extras != null) {
                intent.putExtras(extras);
            }
            // The provider's context is not an activity, so the new-task flag is needed for
            // startActivity to be allowed from here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded; it has nothing to set up.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
