package launcher.oolauncher.androidolauncher.launcher;

import android.animation.TimeInterpolator;

/**
 * Decelerates along 1 - base^-t, scaled so that t = 1 ends at 1; a larger base slows down sooner.
 */
final class LogDecelerateInterpolator implements TimeInterpolator {
    private final int base;
    private final float outputScale;

    LogDecelerateInterpolator(int base) {
        this.base = base;
        this.outputScale = 1.0f / computeLog(1.0f);
    }

    private float computeLog(float t) {
        return 1.0f - (float) Math.pow(base, -t);
    }

    @Override
    public final float getInterpolation(float t) {
        return computeLog(t) * outputScale;
    }
}
