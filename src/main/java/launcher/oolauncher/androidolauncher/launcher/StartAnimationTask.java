/*
 * Runnable that starts the view's stored animator when run, letting the start be scheduled rather
 * than called directly.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class StartAnimationTask implements Runnable {
    final AnimatedIconView view;

    StartAnimationTask(AnimatedIconView animatedIconView) {
        this.view = animatedIconView;
    }

    @Override
    public final void run() {
        this.view.animator.start();
    }
}
