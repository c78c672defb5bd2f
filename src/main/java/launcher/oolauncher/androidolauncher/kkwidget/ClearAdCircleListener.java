/*
 * Passes each animated value from a ValueAnimator to ClearAdCircle as its angle, and cancels the
 * circle's animator once a value exactly equals targetAngle.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.animation.ValueAnimator;

final class ClearAdCircleListener implements ValueAnimator.AnimatorUpdateListener {
	ClearAdCircleListener(ClearAdCircle clearCircle) {
		this.circle = clearCircle;
	}

	final ClearAdCircle circle;

	public final void onAnimationUpdate(ValueAnimator paramValueAnimator) {
		float f = (Float) paramValueAnimator.getAnimatedValue();
		circle.setAngle(f);
		if (f == circle.targetAngle) {
			circle.animator.cancel();
		}
	}
}
