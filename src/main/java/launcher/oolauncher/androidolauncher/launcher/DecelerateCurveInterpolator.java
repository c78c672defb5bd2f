/*
 * Feeds the fraction through a CurveInterpolator with curve 0.13 and then through a
 * DecelerateInterpolator with factor 0.75, so most of the motion happens early.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

final class DecelerateCurveInterpolator implements TimeInterpolator {
    private final DecelerateInterpolator decelerateInterpolator;
    private final CurveInterpolator curveInterpolator;

    DecelerateCurveInterpolator() {
        this.decelerateInterpolator = new DecelerateInterpolator(0.75f);
        this.curveInterpolator = new CurveInterpolator(0.13f);
    }

    @Override
    public final float getInterpolation(float t) {
        // Example at t 0.5: the curve gives about 0.897, and the decelerate step gives 1 -
        // (0.103)^1.5, about 0.967, so the animation is about 97% done at half time.
        return this.decelerateInterpolator.getInterpolation(this.curveInterpolator.getInterpolation(t));
    }
}
