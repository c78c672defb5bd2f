/*
 * Maps progress to a pulse: rises linearly to 1 over the first 5% (0.025 gives 0.5), holds 1 until
 * 30%, then falls linearly to 0 at the end (0.65 gives 0.5).
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.TimeInterpolator;

final class EaseInOutInterpolator implements TimeInterpolator {
    public final float getInterpolation(float paramFloat) {
        float f;
        if (paramFloat < 0.05F)
            f = paramFloat / 0.05F;
        else if (paramFloat < 0.3F)
            f = 1.0F;
        else
            f = (1.0F - paramFloat) / 0.7F;
        return f;
    }
}
