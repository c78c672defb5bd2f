package launcher.oolauncher.androidolauncher.launcher;

import android.animation.ValueAnimator;

/**
 * Re-lays out the resize frame on each frame of its align animation, since the animator changes
 * the frame's layout params directly.
 */
final class ResizeFrameUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final WidgetResizeFrame frame;

    ResizeFrameUpdateListener(WidgetResizeFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        frame.requestLayout();
    }
}
