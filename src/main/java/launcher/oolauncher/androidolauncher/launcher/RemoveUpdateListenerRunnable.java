/*
 * Detaches a FrameAwareAnimatorListener from its animator. The listener posts this once more than
 * one frame has been drawn, so the removal happens after the current update callback returns.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.ValueAnimator;

final class RemoveUpdateListenerRunnable implements Runnable {
    final ValueAnimator animator;
    final FrameAwareAnimatorListener listener;

    RemoveUpdateListenerRunnable(FrameAwareAnimatorListener paramFrameAwareAnimatorListener, ValueAnimator paramValueAnimator) {
        this.listener = paramFrameAwareAnimatorListener;
        this.animator = paramValueAnimator;
    }

    public final void run() {
        this.animator.removeUpdateListener(this.listener);
    }
}
