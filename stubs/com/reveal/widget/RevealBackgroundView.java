/*
 * Small working replacement for com.reveal.widget.RevealBackgroundView (no registry serves it):
 * a FrameLayout that can show itself through a growing circle. Only the members the launcher's
 * Folder and Launcher use.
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
    private boolean clipping;
    private float centerX;
    private float centerY;
    private int radius;
    /** Radius at which the circle covers the frame; none is known until a reveal is made. */
    private int endRadius = Integer.MAX_VALUE;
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
        clipping = false;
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
        endRadius = (int) Math.ceil(Math.hypot(dx, dy));
        setCircleRadius(startRadius);
        revealAnimator = ObjectAnimator.ofInt(this, "circleRadius", startRadius, endRadius);
        revealAnimator.setDuration(duration);
        return revealAnimator;
    }

    /**
     * Shows only the circle of this radius (nothing at 0 or less); once the circle covers the
     * frame of the last reveal, the whole frame shows.
     */
    public void setCircleRadius(int radius) {
        this.radius = radius;
        clipping = radius < endRadius;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!clipping) {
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
