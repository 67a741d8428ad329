/*
 * Contract for a component that binds an ItemPayload, exposes its View, accepts a size and can be
 * released.
 */
package app.ads;

import android.view.View;

public interface ServiceApi {
    void bindData(ItemPayload payload);

    void release();

    View getView();

    void setSize(int width, int height);
}
