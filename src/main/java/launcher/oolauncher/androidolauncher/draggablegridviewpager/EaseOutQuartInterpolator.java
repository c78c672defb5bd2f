/*
 * Decelerating curve (t−1)^5 + 1: 0 maps to 0, 0.5 to 0.96875, 1 to 1.
 */
package launcher.oolauncher.androidolauncher.draggablegridviewpager;

import android.view.animation.Interpolator;

final class EaseOutQuartInterpolator implements Interpolator {

	@Override
	public final float getInterpolation(float t) {
		return (t = t / 1 -1) * t * t * t * t + 1;
	}
}
