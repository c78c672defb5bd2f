/*
 * When run, stops and removes whatever animation the launcher's menu overlay holds.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class ClearAnimationRunnable implements Runnable {
    final Launcher launcher;

    ClearAnimationRunnable(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        this.launcher.menuOverlay.clearAnimation();
    }
}
