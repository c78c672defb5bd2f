/*
 * Runs the given callback when the animation it listens to ends. AnimatorListenerAdapter also
 * reports an end after a cancel, so the callback runs then too.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RunOnEndListener extends AnimatorListenerAdapter {
    final Runnable callback;
    final PagedView view;

    RunOnEndListener(final PagedView pagedView, final Runnable callback) {
        super();
        this.view = pagedView;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        this.callback.run();
    }
}
