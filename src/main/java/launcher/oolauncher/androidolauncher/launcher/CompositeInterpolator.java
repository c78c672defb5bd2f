/*
 * Chains two timing curves. The input fraction first goes through a ReverseOvershootInterpolator,
 * and that result is fed to a DecelerateInterpolator with factor 3, so the final output eases out
 * strongly on top of the first curve's shape.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

final class CompositeInterpolator implements TimeInterpolator {
    private final ReverseOvershootInterpolator overshootInterpolator;
    private final DecelerateInterpolator decelerateInterpolator;

    CompositeInterpolator() {
        this.overshootInterpolator = new ReverseOvershootInterpolator();
        this.decelerateInterpolator = new DecelerateInterpolator(3.0f);
    }

    @Override
    public final float getInterpolation(float t) {
        return this.decelerateInterpolator.getInterpolation(this.overshootInterpolator.getInterpolation(t));
    }
}
