/*
 * Common activity base. onCreate records the entry time and styles the status bar, and onResume
 * and onPause bracket page analytics under getPageName. Every touch is offered to the registered
 * listeners before normal dispatch. Subclasses can override isTouchEnabled per event, or
 * getPageName to rename the page.
 */
package com.app.quba.base;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ads.Analytics;

/**
 * Base of the app's screens: the status bar style, page analytics under getPageName, the time the
 * page was entered, and the screen's touches handed to the registered listeners (the reading reward
 * of the feed pages) while touch tracking is on.
 */
public class QubaBaseActivity extends AppCompatActivity {

    public interface TouchListener {
        void dispatchTouch(MotionEvent event);
    }

    public long enterTime;
    public boolean touchEnabled = true;
    /** The page's content flow and its scene name, set before onCreate by the pages that have one. */
    public boolean flowEnabled;
    public String scene;
    /**
     * Copy-on-write, so a listener can be added while dispatchTouchEvent is iterating without a
     * ConcurrentModificationException.
     */
    public final List<TouchListener> touchListeners = new CopyOnWriteArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterTime = System.currentTimeMillis();
        initStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart(getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd(getPageName());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isTouchEnabled(ev)) {
            for (TouchListener listener : touchListeners) {
                // Listeners see the event first but cannot consume it; super.dispatchTouchEvent
                // always runs afterwards.
                listener.dispatchTouch(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isTouchEnabled(MotionEvent event) {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void addTouchListener(TouchListener listener) {
        // The same listener added twice is called twice for each event.
        touchListeners.add(listener);
    }

    public void setFlowEnabled(boolean enabled) {
        flowEnabled = enabled;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    public String getPageName() {
        // Defaults to the class's simple name, so analytics page names change if a subclass is
        // renamed.
        return getClass().getSimpleName();
    }
}
