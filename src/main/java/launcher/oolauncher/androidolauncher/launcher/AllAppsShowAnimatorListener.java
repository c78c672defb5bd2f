/*
 * Cleans up after the all-apps show animation finishes. It reports the transition end to the view
 * and the tab host, then hides one view and drops the hardware layers the animated views used. It
 * also marks the paged view's animation as finished and clears the animating flag on the
 * launcher's all-apps callback. All its state is the set of views and the flag handed to the
 * constructor.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class AllAppsShowAnimatorListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View view;
    final boolean show;
    final AppsCustomizeTabHost tabHost;
    final View hiddenView;
    final View contentView;
    final View iconView;
    final View labelView;
    final AppsCustomizePagedView pagedView;
    final View overlayView;

    AllAppsShowAnimatorListener(final Launcher launcher, final View view, final boolean show, final AppsCustomizeTabHost tabHost, final View hiddenView, final View contentView, final View iconView, final View labelView, final AppsCustomizePagedView pagedView, final View overlayView) {
        this.launcher = launcher;
        this.view = view;
        this.show = show;
        this.tabHost = tabHost;
        this.hiddenView = hiddenView;
        this.contentView = contentView;
        this.iconView = iconView;
        this.labelView = labelView;
        this.pagedView = pagedView;
        this.overlayView = overlayView;
    }

    public final void onAnimationEnd(final Animator animator) {
        // Both ends are reported with the show flag and false as the last argument, whereas the
        // hide listeners in this package pass true.
        Launcher.dispatchTransitionEnd(this.launcher, this.view, this.show, false);
        Launcher.dispatchTransitionEnd(this.launcher, this.tabHost, this.show, false);
        this.hiddenView.setVisibility(View.INVISIBLE);
        // Setting the layer type back to none releases the layer held for the animation; each
        // optional view below gets the same reset only when it was supplied.
        this.hiddenView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (this.contentView != null) {
            this.contentView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (this.iconView != null) {
            this.iconView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (this.labelView != null) {
            this.labelView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (this.pagedView != null) {
            this.pagedView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        this.pagedView.setAnimationFinished(true);
        if (this.launcher.allAppsCallback != null) {
            this.launcher.allAppsCallback.setAnimating(false);
        }
        // Puts the overlay back at full opacity, whatever alpha the animation left it at.
        this.overlayView.setAlpha(1.0f);
    }
}
