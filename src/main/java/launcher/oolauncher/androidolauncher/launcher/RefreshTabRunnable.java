/*
 * Asks the tab host's content view for a new layout pass and restores its fade view to full
 * opacity.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class RefreshTabRunnable implements Runnable {
	final EditModeTabHost tabHost;

	RefreshTabRunnable(EditModeTabHost paramEditModeTabHost) {
		this.tabHost = paramEditModeTabHost;
	}

	public final void run() {
		this.tabHost.contentView.requestLayout();
		this.tabHost.fadeView.setAlpha(1.0F);
	}
}
