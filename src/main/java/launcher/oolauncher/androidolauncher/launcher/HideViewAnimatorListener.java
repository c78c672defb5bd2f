/*
 * Runs when a hide animation ends. It makes the view gone, reports the transition end to both
 * views with true as the last argument, runs the optional callback and then lets the launcher's
 * paged view reset after the transition.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideViewAnimatorListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View view;
    final boolean animate;
    final View otherView;
    final Runnable callback;

    HideViewAnimatorListener(final Launcher launcher, final View view, final boolean animate, final View otherView, final Runnable callback) {
        this.launcher = launcher;
        this.view = view;
        this.animate = animate;
        this.otherView = otherView;
        this.callback = callback;
    }

    public final void onAnimationEnd(final Animator animator) {
        // Gone rather than invisible, so the hidden view gives up its layout space.
        this.view.setVisibility(View.GONE);
        Launcher.dispatchTransitionEnd(this.launcher, this.view, this.animate, true);
        Launcher.dispatchTransitionEnd(this.launcher, this.otherView, this.animate, true);
        // A null callback is allowed; when present, it runs before the paged view is reset.
        if (this.callback != null) {
            this.callback.run();
        }
        this.launcher.appsPagedView.resetAfterTransition();
        final AppsCustomizePagedView appsPagedView = this.launcher.appsPagedView;
    }
}
