/*
 * Tests class d with two AppCompatActivity screens, previous built before host. slideBack gives an
 * activity a d whose field a is a new h holding one plain View, and sets that h as the content.
 * The tests then call a with fractions 1 and 0.25, or call e(), and check finishing, translation
 * or field e.
 */
package com.bytedance.android.gaia.activity.slideback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class dTest {
    private AppCompatActivity previous;
    private AppCompatActivity host;

    @Before
    public void setUp() {
        // Built first, so the tests treat it as the screen lying below host.
        previous = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private d slideBack(AppCompatActivity activity) {
        d slide = new d(activity);
        slide.a = new h(activity);
        slide.a.addView(new View(activity));
        activity.setContentView(slide.a);
        return slide;
    }

    @Test
    public void aFullSlideFinishesTheHostUnlessTheCallbackTakesIt() {
        d taken = slideBack(previous);
        // On previous's d, i is a lambda returning true. The full call that follows is expected to
        // leave previous running.
        taken.i = () -> true;
        taken.a(taken.a, 1f);
        d slide = slideBack(host);
        slide.a(slide.a, 1f);
        // Runs any work the calls posted to the main looper, so a finish that is posted rather
        // than immediate is also seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
        assertFalse(previous.isFinishing());
    }

    @Test
    public void aPartialSlideShowsThePreviousScreenBehindShifted() {
        d slide = slideBack(host);
        slide.h = true;
        slide.c = 100f;
        slide.a(slide.a, 0.25f);
        // The expected −75 is −100 × (1 − 0.25), from the 100 put in c and the 0.25 passed in. The
        // tolerance is 0.01.
        assertEquals(-75f, previous.findViewById(android.R.id.content).getTranslationX(), 0.01f);
    }

    @Test
    public void withoutAScreenBelowSlidingTurnsOff() {
        d slide = slideBack(previous);
        slide.e();
        // previous has no activity below it, so after e() its d is expected to have e false.
        assertFalse(slide.e);
    }
}
