/*
 * Drives swipe-back for a host AppCompatActivity. As the slide listener of layout a, it moves the
 * previous activity's view and background with the drag progress. When progress reaches 1, it
 * posts task k, which can end in the host's onBackPressed. The previous activity is looked up
 * lazily by c and cached in d_3, with observer f attached so that its destruction triggers a new
 * lookup. Once no previous activity can be found, e stops further searches. An observer on the
 * host tracks whether the host is stopped in j and detaches f when the host is destroyed.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.novel.pangolin.R;
import com.bytedance.novel.proguard.c;
import com.bytedance.novel.proguard.o;

import app.ads.ActivityFinder;
import app.ads.SlideTargetProvider;
import app.ads.SlideBackTarget;
import app.ads.BeforeSlideListener;
import app.ads.SlideCallback;
import app.ads.SlideListener;

import java.util.ArrayList;

public class d implements SlideBackTarget<h>, SlideListener {
    public AppCompatActivity b;
    /**
     * Full offset for the previous view, which a(View, float) scales by 1 - progress.
     */
    public float c;
    /**
     * Whether a previous-activity search may still run; it is cleared once a search finds nothing.
     */
    public boolean e;
    /**
     * Set when progress reaches 1, so that releasing the drag reposts k.
     */
    public boolean g;
    /**
     * When false, a(Pair, float) moves the previous view by 0 instead of the given offset.
     */
    public boolean h;
    public Activity d_3;
    /**
     * Background drawn alone when no previous activity pair is available.
     */
    public Drawable l;
    public h a;
    /**
     * True between the host's ON_STOP and ON_START, and read by k.
     */
    public boolean j;
    public LifecycleObserver f;
    public SlideCallback i;
    public Runnable k;

    public d(@NonNull AppCompatActivity hostActivity) {
        // This observer follows the host lifecycle.
        hostActivity.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                d();
            }

            @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
            public void onStart() {
                j = false;
            }

            @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
            public void onStop() {
                j = true;
            }
        });
        this.e = true;
        this.g = false;
        this.h = false;
        new ArrayList<>();
        this.j = false;
        this.f = new LifecycleObserver() {
            @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                e();
            }
        };
        // Clears g first, so a later release cannot repost a finish that already ran, and finishes
        // without a transition animation.
        this.k = new Runnable() {
            @Override
            public void run() {
                if (o.b()) {
                    o.a("MainSlideBack", "SlideActivity mFinishTask.run()   finish activity.");
                }
                g = false;
                // The callback may consume the finish
                if (i != null) {
                    if ((i.onSlideFinished())) {
                        return;
                    }
                }
                // A stopped host is not finished
                if (!j) {
                    b.onBackPressed();
                    b.overridePendingTransition(R.anim.none, R.anim.none);
                }
            }
        };
        if ((Object) hostActivity instanceof c) {
            a(true);
        }
        b = hostActivity;
    }

    /**
     * Detaches f from the cached previous activity and forgets it. Runs on host destroy and before
     * each new search, so f never stays on an old activity.
     */
    public final void d() {
        if (this.d_3 instanceof LifecycleOwner) {
            ((LifecycleOwner) this.d_3).getLifecycle()
                    .removeObserver(this.f);
        }
        this.d_3 = null;
    }

    /**
     * Runs when the cached previous activity is destroyed. It drops that activity and searches
     * again through c, and if nothing is found it turns off both searching and sliding.
     */
    public final void e() {
        if (o.b()) {
            StringBuilder builder = new StringBuilder();
            builder.append("onPreviousActivityDestroyed(), previous activity destroy. Current activity = ");
            builder.append(this.b.getLocalClassName());
            builder.append(" Previous activity = ");
            Activity previous = this.d_3;
            if (previous != null) {
                builder.append(previous.getLocalClassName());
            } else {
                builder.append("");
            }
            o.a("MainSlideBack", builder.toString());
        }

        d();

        this.d_3 = c();

        if (o.b()) {
            StringBuilder builder2 = new StringBuilder();
            builder2.append("try to find previous activity = ");
            builder2.append(this.d_3 == null ? "null" : this.d_3.getLocalClassName());
            o.a("MainSlideBack", builder2.toString());
        }
        if (this.d_3 == null) {
            this.e = false;
            b(false);
        }
    }

    public void b(boolean slideable) {
        h slideLayout = this.a;
        if (slideLayout != null) {
            slideLayout.setSlideable(slideable);
        }
    }

    /**
     * Discards a cached activity that is finishing. A new search runs only while e is true, and a
     * null result clears e so that later calls skip the search.
     */
    public final Activity c() {
        if (this.d_3 != null && this.d_3.isFinishing()) {
            this.d_3 = null;
        }
        if (this.d_3 == null && this.e) {
            this.d_3 = ActivityFinder.findPreviousActivity(this.b);

            if (this.d_3 == null) {
                this.e = false;
            }
            if (this.d_3 instanceof LifecycleOwner) {
                ((LifecycleOwner) this.d_3).getLifecycle().addObserver(this.f);
            }
        }
        return this.d_3;
    }

    @Override
    public void a() {
        h slideLayout = this.a;
        if (slideLayout != null) {
            slideLayout.b();
        }
    }

    /**
     * Notifies a BeforeSlideListener previous activity and draws that activity's window background
     * under the slide. Without a pair, l is drawn alone if it is set; otherwise the layout gets a
     * null view and a null background.
     */
    public final void a(Pair<View, Activity> pair, float offset) {
        final float offset2;
        Drawable bg = null;
        View previousView = null;

        if (a != null) {
            if (h) {
                offset2 = offset;
            } else {
                offset2 = 0.0F;
            }
            if (pair != null) {
                previousView = pair.first;
                Activity previous = pair.second;
                if (previousView != null && previous instanceof BeforeSlideListener) {
                    ((BeforeSlideListener) previous).onBeforeSlide();
                }
                if (previous != null) {
                    bg = previous.getWindow().getDecorView().getBackground();
                }
            } else {
                bg = l;
                if (bg != null) {
                    a.a(offset2, bg);
                    return;
                }
            }
            a.a(previousView, offset2, bg);
        }
    }

    /**
     * Pairs the previous activity with the view to move: the view its SlideTargetProvider gives,
     * or else its content root. Returns null when c finds no previous activity.
     */
    public Pair<View, Activity> b() {
        Activity activity = c();
        Pair<View, Activity> pair;

        if (activity != null) {
            if (activity instanceof SlideTargetProvider) {
                pair = Pair.create(((SlideTargetProvider) activity).getSlideTargetView(), activity);
            } else {
                View view = activity.findViewById(android.R.id.content);
                pair = Pair.create(view, activity);
            }

            return pair;
        } else {
            return null;
        }
    }

    @Override
    public void a(View view, float progress) {
        this.g = progress >= 1.0F;

        if (progress <= 0.0F)
            a((Pair<View, Activity>) null, 0.0F);
        else if (progress < 1.0F)
            a(b(), this.c * (1.0F - progress));
        else {
            a(b(), 0.0F);
            int childCount = this.a.getChildCount();
            if (childCount >= 2) {
                this.a.removeViews(1, childCount - 1);
            }
            this.a.post(this.k);
        }
    }

    @Override
    public void a(View view, boolean dragging) {
        // Removing k before posting leaves at most one pending copy of it.
        if ((this.g)
                && (!dragging)) {
            this.g = false;
            this.a.removeCallbacks(this.k);
            this.a.post(this.k);
        }
    }

    public void a(boolean z) {
    }
}
