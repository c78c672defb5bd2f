/*
 * When the removal slide animation ends, clears the PagedView's deferring-for-delete flag, tells
 * it the page set changed, then refreshes its pages so they match the new child list.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ChildReinsertListener extends AnimatorListenerAdapter {
    final ChildReinsertRunnable owner;

    ChildReinsertListener(final ChildReinsertRunnable task) {
        super();
        this.owner = task;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        this.owner.view.setDeferringForDelete(false);
        this.owner.view.onPageSetChanged();
        this.owner.view.refreshPages();
    }
}
