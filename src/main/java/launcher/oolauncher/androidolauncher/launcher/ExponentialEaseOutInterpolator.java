/*
 * Eases an animation out along the curve 1 - factor^(-t), scaled so that t = 1 maps exactly to 1.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.animation.Interpolator;

public final class ExponentialEaseOutInterpolator implements Interpolator {
    int factor;
    int offset;
    final float normalizer;

    public ExponentialEaseOutInterpolator(int factor) {
        this.factor = factor;
        this.offset = 0;
        // With factor 10, curve(1) = 0.9, so the normalizer is about 1.111 and t = 0.5 gives (1 -
        // 0.316) × 1.111 ≈ 0.76. A factor of 1 makes curve(1) zero.
        this.normalizer = 1.0f / computeCurve(1.0f, this.factor, this.offset);
    }

    private static float computeCurve(float input, int factor, int offset) {
        return (float) -Math.pow(factor, -input) + 1.0f + offset * input;
    }

    @Override
    public final float getInterpolation(float input) {
        return computeCurve(input, this.factor, this.offset) * this.normalizer;
    }
}
