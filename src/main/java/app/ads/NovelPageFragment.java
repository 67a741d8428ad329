/*
 * Page fragment that notifies an optional PageLifecycleListener in its g and h overrides, before
 * the superclass versions run. It ignores the parameters passed to a beyond the null check, and
 * returns 0 from f.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;

public class NovelPageFragment extends com.bytedance.novel.proguard.ps {
    public PageLifecycleListener pageListener;

    public final void setPageListener(PageLifecycleListener listener) {
        pageListener = listener;
    }

    @Override
    public void a(com.bytedance.novel.proguard.ph controllerParams) {
        Intrinsics.checkParameterIsNotNull(controllerParams, "args");
        // No impl
    }

    @Override
    public void g() {
        // Reads the field once into a local, so a setPageListener(null) between the check and the
        // call cannot cause a NullPointerException.
        PageLifecycleListener listener = pageListener;
        if (listener != null) {
            listener.onShown();
        }

        super.g();
    }

    @Override
    public void h() {
        PageLifecycleListener listener = pageListener;
        if (listener != null) {
            listener.onHidden();
        }

        super.h();
    }

    @Override
    public float f() {
        return 0.0F;
    }
}
