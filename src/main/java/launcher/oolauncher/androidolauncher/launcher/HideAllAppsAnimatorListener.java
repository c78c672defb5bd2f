/*
 * Restores the views after the all-apps hide animation ends. It sets the final visibility, reports
 * the transition end to two views and runs an optional callback. It then drops the hardware layers
 * and makes every page of the paged view visible again. It also resets the icon view's translation
 * and alpha, refreshes the shown page and lets the launcher's paged view reset after the
 * transition.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideAllAppsAnimatorListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View fromView;
    final View toView;
    final boolean animate;
    final View extraView;
    final Runnable callback;
    final View iconView;
    final View labelView;
    final View tabBarView;
    final AppsCustomizePagedView pagedView;

    HideAllAppsAnimatorListener(final Launcher launcher, final View fromView, final View toView, final boolean animate, final View extraView, final Runnable callback, final View iconView, final View labelView, final View tabBarView, final AppsCustomizePagedView pagedView) {
        this.launcher = launcher;
        this.fromView = fromView;
        this.toView = toView;
        this.animate = animate;
        this.extraView = extraView;
        this.callback = callback;
        this.iconView = iconView;
        this.labelView = labelView;
        this.tabBarView = tabBarView;
        this.pagedView = pagedView;
    }

    public final void onAnimationEnd(final Animator animator) {
        // fromView becomes invisible and keeps its layout space, while toView becomes gone and
        // gives its space up.
        this.fromView.setVisibility(View.INVISIBLE);
        this.toView.setVisibility(View.GONE);
        // True as the last argument matches the other hide listener and differs from the show
        // listeners, which pass false.
        Launcher.dispatchTransitionEnd(this.launcher, this.toView, this.animate, true);
        Launcher.dispatchTransitionEnd(this.launcher, this.extraView, this.animate, true);
        // The optional callback runs after both transition ends are reported and before the layers
        // are released.
        if (this.callback != null) {
            this.callback.run();
        }
        this.fromView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (this.iconView != null) {
            this.iconView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (this.labelView != null) {
            this.labelView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (this.tabBarView != null) {
            this.tabBarView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        this.pagedView.setAnimationFinished(true);
        // Every direct child of the paged view is set visible, whatever visibility it had during
        // the animation.
        for (int childCount = this.pagedView.getChildCount(), i = 0; i < childCount; ++i) {
            this.pagedView.getChildAt(i).setVisibility(View.VISIBLE);
        }
        if (this.iconView != null) {
            // Zero translation and full alpha bring the icon view back to its resting state for
            // the next transition.
            this.iconView.setTranslationX(0.0f);
            this.iconView.setTranslationY(0.0f);
            this.iconView.setAlpha(1.0f);
        }
        // Redraws the currently displayed page now that the animation is finished.
        this.pagedView.refreshPage(this.pagedView.getDisplayedPage());
        this.launcher.appsPagedView.resetAfterTransition();
    }
}
