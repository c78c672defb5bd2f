/*
 * Calls onPostReorderingAnimationCompleted on its PagedView when the animation ends.
 * AnimatorListenerAdapter also reports an end after a cancel, so the call happens then too.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PagedViewAnimListener extends AnimatorListenerAdapter {
    final PagedView owner;

    PagedViewAnimListener(final PagedView pagedView) {
        super();
        this.owner = pagedView;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        this.owner.onPostReorderingAnimationCompleted();
    }
}
