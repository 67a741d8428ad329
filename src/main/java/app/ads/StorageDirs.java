/*
 * Returns the app's internal files directory, which needs no storage permission.
 */
package app.ads;

import android.content.Context;

import java.io.File;

/**
 * Root directory of the app's own data files.
 */
public class StorageDirs {
    public static File getRootDir(Context context) {
        return context.getFilesDir();
    }
}
