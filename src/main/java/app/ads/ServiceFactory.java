/*
 * Returns a new ServiceImpl as a ServiceApi on every call, with no shared instance.
 */
package app.ads;

import android.content.Context;

public class ServiceFactory {

    public static ServiceApi create(Context context) {
        return new ServiceImpl(context);
    }

}
