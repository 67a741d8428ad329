/*
 * Wrapper that exposes its View, takes a title, and offers show and hide calls.
 */
package app.ads;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewContract {
    @NonNull
    View getView();

    void hide();

    void setTitle(@NonNull String str);

    void show();
}
