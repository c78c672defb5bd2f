/*
 * Ends an animateView animation: the caller's completion runs first, then the DragLayer removes
 * the floating view if the end style asks and forgets the animator.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** End of animateView: runs the completion and removes the floating view. */
final class DragLayerMoveEndListener extends AnimatorListenerAdapter {
    private final DragLayer layer;
    private final View view;
    private final Runnable onComplete;
    private final int endStyle;

    DragLayerMoveEndListener(DragLayer layer, View view, Runnable onComplete, int endStyle) {
        this.layer = layer;
        this.view = view;
        this.onComplete = onComplete;
        this.endStyle = endStyle;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator calls onAnimationEnd after a cancel too, so the completion also runs when a
        // newer animateView cancels this one.
        if (onComplete != null) {
            onComplete.run();
        }
        layer.onAnimateViewEnd(view, endStyle);
    }
}
