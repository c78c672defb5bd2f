/*
 * Small working replacement for com.reveal.widget.RevealBackgroundView (no registry serves it):
 * a FrameLayout that can show itself through a growing circle. Only the members the launcher's
 * Folder uses.
 */
package com.reveal.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame whose drawing, background and children alike, can be clipped to a circle. The circular
 * reveal grows that circle from a point until it covers the whole frame.
 */
public class RevealBackgroundView extends FrameLayout {
    private final Path clipPath = new Path();
    private int duration = 300;
    private boolean revealing;
    private float centerX;
    private float centerY;
    private float radius;
    private float endRadius;
    private Animator revealAnimator;

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Length of the next reveal, in milliseconds. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** Ends any reveal and shows the whole frame. */
    public void setToFinishedFrame() {
        if (revealAnimator != null) {
            revealAnimator.cancel();
            revealAnimator = null;
        }
        revealing = false;
        invalidate();
    }

    /**
     * Makes the reveal animator (not started; the caller plays it). The circle is centred on
     * center (x, y in this view) and grows from startRadius, which may be negative to show nothing
     * for a while, to the distance from the centre to the farthest corner of a width x height
     * frame. Nothing is shown until the animator runs.
     */
    public Animator startFromLocationWithWH(int[] center, int startRadius, int width, int height) {
        centerX = center[0];
        centerY = center[1];
        float dx = Math.max(centerX, width - centerX);
        float dy = Math.max(centerY, height - centerY);
        endRadius = (float) Math.hypot(dx, dy);
        revealing = true;
        setRevealRadius(startRadius);
        revealAnimator = ObjectAnimator.ofFloat(this, "revealRadius", startRadius, endRadius);
        revealAnimator.setDuration(duration);
        return revealAnimator;
    }

    /** Sets the circle's radius; once it covers the frame the clipping ends. */
    public void setRevealRadius(float radius) {
        this.radius = radius;
        if (radius >= endRadius) {
            revealing = false;
        }
        invalidate();
    }

    public float getRevealRadius() {
        return radius;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!revealing) {
            super.draw(canvas);
            return;
        }
        if (radius <= 0) {
            return;
        }
        clipPath.reset();
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
