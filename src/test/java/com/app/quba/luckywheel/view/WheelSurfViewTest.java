/*
 * Checks where WheelSurfView stops for every position. The test sets up five labels in the order
 * LuckyWheelActivity uses, captures the rotation animator through the ViewCallback listener, ends
 * it at once and reads the position and label that onEvent reports. The two fields carry these
 * values from the listener back to the test method.
 */
package com.app.quba.luckywheel.view;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

import app.ads.ViewCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WheelSurfViewTest {
    private ValueAnimator animator;
    private String stoppedOn;

    @Test
    public void rotationStopsOnTheSectorOfTheDrawnPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelSurfView wheel = new WheelSurfView(activity, Robolectric.buildAttributeSet().build());
        // As LuckyWheelActivity lays out turnList [a..e]: the first keeps its place, the rest reversed.
        String[] labels = {"a", "e", "d", "c", "b"};
        wheel.setConfig(new WheelSurfView.WheelSurfConfig().setDeses(labels).setTypeNum(5).build());
        wheel.setRotateListener(new ViewCallback() {
            public void onViewChanged(View view) {
            }

            public void onAnimationUpdate(ValueAnimator a) {
                // Keeps the latest animator. rotateTo must fire at least one update, or the end
                // call in the loop hits null.
                animator = a;
            }

            public void onEvent(int pos, String des) {
                // Joins the position and the label, so stopping at position 2 on "b" gives "2b".
                stoppedOn = pos + des;
            }
        });
        for (int pos = 1; pos <= 5; pos++) {
            // With the reversed layout, position 2 must stop on labels[4] "b" and position 5 on
            // labels[1] "e". Only position 1 lands on its own array index.
            wheel.rotateTo(pos);
            animator.end();
            // position p is turnList[p - 1]
            assertEquals(pos + "abcde".substring(pos - 1, pos), stoppedOn);
        }
    }
}
