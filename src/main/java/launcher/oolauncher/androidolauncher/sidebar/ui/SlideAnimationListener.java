/*
 * Finishes the sidebar slide. After a slide-in it calls onShown() directly. After a slide-out it
 * posts HideRunnable to the container, so the window is removed from a later message rather than
 * inside the animation callback.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.view.animation.Animation;

final class SlideAnimationListener implements Animation.AnimationListener {

	final boolean showing;
	final SidebarPanel owner;

	SlideAnimationListener(SidebarPanel sidebarPanel, boolean show) {
		owner = sidebarPanel;
		showing = show;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (!showing) {
			owner.container.post(new HideRunnable(this));
		} else {
			owner.onShown();
		}

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}

}
