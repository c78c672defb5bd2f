/*
 * A deferred transition start. When run, it prepares the tab host, reports the transition start to
 * the view and the tab host, and starts the launcher's current animator set once the tab host is
 * ready.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class AnimationCompleteRunnable implements Runnable {
    final Launcher launcher;
    final AnimatorSet animatorSet;
    final AppsCustomizeTabHost tabHost;
    final float startValue;
    final View view;
    final boolean animate;

    AnimationCompleteRunnable(final Launcher launcher, final AnimatorSet animatorSet, final AppsCustomizeTabHost tabHost, final float startValue, final View view, final boolean animate) {
        this.launcher = launcher;
        this.animatorSet = animatorSet;
        this.tabHost = tabHost;
        this.startValue = startValue;
        this.view = view;
        this.animate = animate;
    }

    public final void run() {
        // This identity check skips the whole start if the launcher has switched to another
        // animator set since this runnable was built, so a late run cannot start an old
        // transition.
        if (this.launcher.currentAnimatorSet == this.animatorSet) {
            Launcher.prepareTransition(this.tabHost);
            Launcher.dispatchTransitionStart(this.launcher, this.view, this.animate);
            Launcher.dispatchTransitionStart(this.launcher, this.tabHost, this.animate);
            AnimationHelper.startWhenReady(this.launcher.currentAnimatorSet, this.tabHost);
        }
    }
}
