/*
 * Keeps a view's visibility in step with its alpha while an animation runs. At start the view gets
 * layer type 2 and visibility 0. On each frame and at the end, visibility is recalculated from
 * alpha, and at the end the layer type returns to 0. The static updateVisibility can also be
 * called on its own, without an animator.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

final class WorkspaceVisibilityAnimatorListener implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    View view;

    public WorkspaceVisibilityAnimatorListener(View view) {
        this.view = view;
    }

    public void onAnimationStart(Animator animation) {
        this.view.setLayerType(2, null);
        this.view.setVisibility(0);
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        this.view.setLayerType(0, null);
        updateVisibility(this.view);
    }

    public void onAnimationCancel(Animator animation) {
    }

    /**
     * Alpha below 0.01 sets the hidden value, and alpha above 0.01 sets 0. Alpha of exactly 0.01
     * leaves visibility unchanged. setVisibility is called only when the value changes; for
     * example, alpha 0.005 with hideWithGone set changes a visible view to 8.
     */
    public static void updateVisibility(View view) {
        int hiddenVisibility = 4;
        if (Workspace.hideWithGone) {
            hiddenVisibility = 8;
        }
        if (view.getAlpha() < 0.01f && view.getVisibility() != hiddenVisibility) {
            view.setVisibility(hiddenVisibility);
        } else if (view.getAlpha() > 0.01f && view.getVisibility() != 0) {
            view.setVisibility(0);
        }
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        updateVisibility(this.view);
    }
}
