/*
 * Posted by SlideAnimationListener after the slide-out ends; calls onHidden() on the owning panel.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

final class HideRunnable implements Runnable {

	final SlideAnimationListener listener;

	HideRunnable(SlideAnimationListener animationListener) {
		listener = animationListener;
	}

	@Override
	public final void run() {
		listener.owner.onHidden();
	}

}
