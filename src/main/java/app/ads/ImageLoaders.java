/*
 * Returns the image loader for a context or activity, cast to ImageRequestManager; a loader of any
 * other type makes the cast throw ClassCastException.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public final class ImageLoaders {

    @NonNull
    public static ImageRequestManager with(@NonNull Context context){
        return (ImageRequestManager) ImageLoader.fromContext(context);
    }

    @NonNull
    public static ImageRequestManager with(@NonNull FragmentActivity activity){
        return (ImageRequestManager) ImageLoader.fromActivity(activity);
    }
}
