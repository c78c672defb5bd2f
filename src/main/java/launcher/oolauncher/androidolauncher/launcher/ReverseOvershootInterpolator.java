/*
 * Mirrors a CurveInterpolator built with 0.35 in both time and value, f(t) = 1 - curve(1 - t); at
 * t = 0.25 it returns 1 - curve(0.75).
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.TimeInterpolator;

final class ReverseOvershootInterpolator implements TimeInterpolator {
    private CurveInterpolator interpolator = new CurveInterpolator(0.35f);

    public ReverseOvershootInterpolator() {
    }

    public final float getInterpolation(float reverseTime) {
        return 1.0f - interpolator.getInterpolation(1.0f - reverseTime);
    }
}
