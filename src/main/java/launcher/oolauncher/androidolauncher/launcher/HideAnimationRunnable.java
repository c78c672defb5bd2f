/*
 * Clears the menu panel's animation and sets menuShown to true, which MenuClickRunnable reads when
 * deciding whether to hide the menu.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class HideAnimationRunnable implements Runnable {
    final Launcher launcher;

    HideAnimationRunnable(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        this.launcher.menuPanel.clearAnimation();
        this.launcher.menuShown = true;
    }
}
