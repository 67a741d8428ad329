/*
 * Banner load events as default methods with empty bodies; having no abstract method, the
 * interface cannot be a lambda, so callers pass an anonymous class that overrides what it needs.
 */
package app.ads;

import android.view.View;

/**
 * Events of a banner ad load. Every event is optional, so an implementer overrides only those it
 * needs.
 */
public interface BaseCallback {
    /** false when the request could not be made. */
    default void onResult(boolean success) {
    }

    /** The ad network answered with an error. */
    default void onFailed() {
    }

    /** The banner view is rendered and ready to be added to the screen. */
    default void onViewReady(View adView) {
    }

    default void onClick() {
    }
}
