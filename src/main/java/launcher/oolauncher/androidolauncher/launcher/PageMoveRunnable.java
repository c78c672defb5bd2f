/*
 * Completes a page reorder in a PagedView. It scrolls to fromIndex, starts each page between the
 * two indices one neighbouring slot away and slides it back to rest, then removes the view's
 * reorderingPage and re-adds it at fromIndex. Afterwards it clears side-page hover and, when they
 * are present, updates the page indicator and notifies the page-change listener with the current
 * page.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

final class PageMoveRunnable implements Runnable {
    final PagedView view;
    final int fromIndex;
    final int toIndex;

    PageMoveRunnable(final PagedView pagedView, final int fromIndex, final int toIndex) {
        this.view = pagedView;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    @Override
    public final void run() {
        this.view.scrollToPageIndex(this.fromIndex);
        // Example: fromIndex 3 and toIndex 1 give direction -1 and shift pages 2 and 3. Each
        // starts at offset(i) minus offset(i-1), one slot to the right, and animates to 0.
        final int direction = (this.toIndex < this.fromIndex) ? -1 : 1;
        int fromIndex;
        if (this.toIndex < this.fromIndex) {
            fromIndex = this.toIndex + 1;
        }
        else {
            fromIndex = this.fromIndex;
        }
        int fromIndex2;
        if (this.toIndex > this.fromIndex) {
            fromIndex2 = this.toIndex - 1;
        }
        else {
            fromIndex2 = this.fromIndex;
        }
        // Shift the pages in between from their old slot back into place
        for (int i = fromIndex; i <= fromIndex2; ++i) {
            final View childAt = this.view.getChildAt(i);
            childAt.setTranslationX(this.view.getViewportOffsetX() + this.view.getChildOffset(i) - (this.view.getViewportOffsetX() + this.view.getChildOffset(i + direction)));
            // Each page gets its own AnimatorSet lasting reorderDuration.
            final AnimatorSet set = new AnimatorSet();
            set.setDuration(this.view.reorderDuration);
            set.playTogether(new Animator[] { ObjectAnimator.ofFloat(childAt, "translationX", new float[] { 0.0f }) });
            set.start();
        }
        this.view.removeView(this.view.reorderingPage);
        // Passes false here, where ChildReinsertRunnable passes true for a removal that is not
        // followed by re-adding.
        this.view.onChildRemoved(this.view.reorderingPage, false);
        this.view.addView(this.view.reorderingPage, this.fromIndex);
        this.view.clearSidePageHover();
        if (this.view.pageIndicator != null) {
            this.view.pageIndicator.update(this.view.getCurrentPage(), this.view.getPageCount());
        }
        if (this.view.pageChangeListener != null) {
            this.view.pageChangeListener.onPageChanged(this.view.getCurrentPage());
        }
    }
}
