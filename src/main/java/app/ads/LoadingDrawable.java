/*
 * Draws a spinner of twelve rounded bars fanned around the center of the bounds, each bar more
 * opaque than the last. It turns the spinner using an angle driven by an infinitely repeating
 * ValueAnimator. Each animator update snaps the value down to a multiple of 30 and invalidates the
 * drawable, so draw rotates the whole canvas by that angle and the spinner advances in 30-degree
 * ticks. start and stop only start or cancel the animator when its running state requires it.
 */
package app.ads;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class LoadingDrawable extends Drawable implements Animatable {
    public ValueAnimator animator;
    public int angle = 0;
    public Path path;
    public Paint paint;

    public LoadingDrawable() {
        path = new Path();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xffaaaaaa);
        initAnimator();
    }

    public final void initAnimator() {
        // Going from 30 to 3600 over 10 s covers ten turns, about one turn per second. A repeat
        // count of -1 means infinite, and mode 1 restarts from 30.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Integer division floors the value to a multiple of 30, so 47 becomes 30 and 61
                // becomes 60.
                angle = value / 30 * 30;
                invalidateSelf();
            }
        });
        animator.setDuration(10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(-1);
        animator.setRepeatMode(1);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        int w = rect.width();
        int h = rect.height();

        // save and restore undo both the animation rotation and the twelve per-bar rotations, so
        // later drawing on the canvas is unaffected.
        canvas.save();
        canvas.rotate(angle, (float) (w / 2), (float) (h / 2));

        // Bar thickness s is a twentieth of the width, at least 1 px. Each bar is a rect 4s long
        // and 2s tall, capped by two circles of radius s, lying against the right edge at mid
        // height.
        int s = Math.max(1, w / 20);
        for (int i = 0; i < 12; i++) {
            path.reset();
            path.addCircle((float) (w - s), (float) (h / 2), (float) s, Path.Direction.CW);
            path.addRect((float) (w - s * 5), (float) (h / 2 - s), (float) (w - s),
                    (float) (h / 2 + s), Path.Direction.CW);
            path.addCircle((float) (w - s * 5), (float) (h / 2), (float) s, Path.Direction.CW);

            // Alpha rises by 17 per bar starting at 85. Because each rotate is relative, bar i is
            // drawn (i+1)*30 degrees past the animation angle.
            int c = (i + 5) * 0x11;
            paint.setAlpha(c);

            canvas.rotate(360 / 12, (float) (w / 2), (float) (h / 2));
            canvas.drawPath(path, paint);
        }

        canvas.restore();
    }




    public int getWidth() {
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }
}
