/*
 * Maps a time fraction t onto 1 - c/(c+t), divided by its value at t=1, so t=0 gives 0 and t=1
 * gives 1. Smaller curve values rise faster early.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.TimeInterpolator;

final class CurveInterpolator implements TimeInterpolator {
    private float curve;

    public CurveInterpolator(float f) {
        this.curve = f;
    }

    @Override
    public final float getInterpolation(float t) {
        // Example with curve 0.13 and t 0.5: (1 - 0.2063) / (1 - 0.1150) gives about 0.897.
        return (1.0f - (this.curve / (this.curve + t))) / (1.0f - (this.curve / (this.curve + 1.0f)));
    }
}
