/*
 * Drives the start and end of the all-apps show animation. At the start it places the tab host at
 * zero translation, makes it visible and brings it to the front. At the end it reports the
 * transition end to both views and clears the animating flag on the launcher's callback.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;

final class ShowAllAppsAnimatorListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final AppsCustomizeTabHost tabHost;
    final View view;
    final boolean show;

    /**
     * Set when the animation starts, in milliseconds since the epoch, and read when it ends to
     * measure the duration.
     */
    long startTime;

    ShowAllAppsAnimatorListener(final Launcher launcher, final AppsCustomizeTabHost tabHost, final View view, final boolean show) {
        this.launcher = launcher;
        this.tabHost = tabHost;
        this.view = view;
        this.show = show;
    }

    public final void onAnimationEnd(final Animator animator) {
        Launcher.dispatchTransitionEnd(this.launcher, this.view, this.show, false);
        Launcher.dispatchTransitionEnd(this.launcher, this.tabHost, this.show, false);
        if (this.launcher.allAppsCallback != null) {
            this.launcher.allAppsCallback.setAnimating(false);
        }
        new StringBuilder("show allapps anim cost ").append(System.currentTimeMillis() - this.startTime);
    }

    public final void onAnimationStart(final Animator animator) {
        this.startTime = System.currentTimeMillis();
        final int sdkInt = Build.VERSION.SDK_INT;
        // The translation is cleared before the tab host is shown, so it appears at its layout
        // position rather than wherever a previous transition left it.
        this.tabHost.setTranslationX(0.0f);
        this.tabHost.setTranslationY(0.0f);
        this.tabHost.setVisibility(View.VISIBLE);
        // bringToFront raises the tab host above its siblings in its parent, so the animation is
        // drawn on top.
        this.tabHost.bringToFront();
    }
}
