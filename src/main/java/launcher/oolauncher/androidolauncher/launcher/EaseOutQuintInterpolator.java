/*
 * Ease-out quintic curve 1 + (t - 1)^5, fast at first and slowing toward 1; for example 0.5 maps
 * to 0.96875.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
    public EaseOutQuintInterpolator() {
        super();
    }

    @Override
    public final float getInterpolation(float t) {
        --t;
        return t * (t * t * t * t) + 1.0f;
    }
}
