/*
 * When the animation it listens to starts, starts inAnimation on the tab host's animationTarget so
 * the two run together; if either is null, nothing starts. End and repeat events do nothing.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.animation.Animation;

final class TabAnimationListener implements Animation.AnimationListener {
	EditModeTabHost tabHost;
	Animation inAnimation;

	TabAnimationListener(EditModeTabHost paramEditModeTabHost,
			Animation paramAnimation) {
		this.tabHost = paramEditModeTabHost;
		this.inAnimation = paramAnimation;
	}

	public final void onAnimationEnd(Animation paramAnimation) {
	}

	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	public final void onAnimationStart(Animation paramAnimation) {
		if ((this.inAnimation != null) && (this.tabHost.animationTarget != null))
			this.tabHost.animationTarget.startAnimation(this.inAnimation);
	}
}
