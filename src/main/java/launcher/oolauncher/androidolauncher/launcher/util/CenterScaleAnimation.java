package launcher.oolauncher.androidolauncher.launcher.util;

import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * Grows a view from nothing to full size around the given pivot (the folder's ad items appear
 * this way).
 */
public class CenterScaleAnimation extends ScaleAnimation {
    private static final long DURATION = 300L;

    public CenterScaleAnimation(float pivotX, float pivotY) {
        super(0f, 1f, 0f, 1f, pivotX, pivotY);
        setDuration(DURATION);
        setInterpolator(new OvershootInterpolator());
    }

    /**
     * Sets the listener told when the animation ends.
     */
    public void setEndListener(Animation.AnimationListener listener) {
        setAnimationListener(listener);
    }
}
