/*
 * Same curve as EaseOutQuintInterpolator, 1 + (t - 1)^5: it maps 0 to 0 and 1 to 1, decelerating
 * on the way.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.animation.Interpolator;

final class EaseOutQuintSecondInterpolator implements Interpolator {
    public EaseOutQuintSecondInterpolator() {
        super();
    }

    @Override
    public final float getInterpolation(float t) {
        --t;
        return t * (t * t * t * t) + 1.0f;
    }
}
