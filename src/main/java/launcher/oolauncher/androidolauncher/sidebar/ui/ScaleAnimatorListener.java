/*
 * Finishes the handle's scale animation; the flag records whether that animation grew the handle.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.animation.Animator;

final class ScaleAnimatorListener implements Animator.AnimatorListener {
    final SidebarHandleController controller;
    final boolean showing;

    ScaleAnimatorListener(SidebarHandleController controller, boolean showing) {
        this.controller = controller;
        this.showing = showing;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // After a shrink, the handle gets the new icon and is put back to full width, so the
        // collapsed-state drawable stays visible instead of leaving a zero-width view. Cancelling
        // an animator also reaches this method, so an interrupted shrink still swaps the icon.
        if (!showing) {
            controller.handleView.setImageDrawable(controller.currentIcon);
            controller.handleView.setScaleX(1.0f);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
