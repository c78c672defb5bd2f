/*
 * Animates a page out of a PagedView and removes it. Depending on where the removed page sits in
 * the visible range, either the pages before it or the pages after it start one slot away. Each of
 * those pages then slides back to rest and fades up to full opacity. All slides run in one
 * AnimatorSet, and its ChildReinsertListener clears the deferring flag and refreshes the pages
 * when the set ends. The child is removed and reported through onChildRemoved only after the set
 * has started.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;

final class ChildReinsertRunnable implements Runnable {
    final PagedView view;
    final View child;

    ChildReinsertRunnable(final PagedView pagedView, final View view) {
        this.view = pagedView;
        this.child = view;
    }

    @Override
    public final void run() {
        final int indexOfChild = this.view.indexOfChild(this.child);
        this.view.getVisiblePageRange(this.view.visiblePageRange);
        // This is 1 when the first and last visible indices match, so only one page is on screen.
        final int singlePage = (this.view.visiblePageRange[0] == this.view.visiblePageRange[1]) ? 1 : 0;
        // Either the pages before the removed one slide over, or the ones after it do
        int animateBefore;
        if (singlePage != 0 || indexOfChild > this.view.visiblePageRange[0]) {
            animateBefore = 1;
        }
        else {
            animateBefore = 0;
        }
        if (animateBefore != 0) {
            // Makes the page just before the removed one the current page.
            this.view.setCurrentPageIndex(indexOfChild - 1);
        }
        int start;
        if (singlePage != 0) {
            start = 0;
        }
        else {
            start = this.view.visiblePageRange[0];
        }
        // Clamps the last visible index to the last existing child, so the loop never reads past
        // getChildCount().
        final int min = Math.min(this.view.visiblePageRange[1], this.view.getChildCount() - 1);
        int end;
        if (animateBefore != 0) {
            end = indexOfChild - 1;
        }
        else {
            end = min;
        }
        final ArrayList<Animator> list = new ArrayList<Animator>();
        int i;
        if (animateBefore != 0) {
            i = start;
        }
        else {
            i = indexOfChild + 1;
        }
        while (i <= end) {
            final View childAt = this.view.getChildAt(i);
            int fromX = 0;
            int toX;
            if (animateBefore != 0) {
                int offset;
                // The first page has no left neighbour, so its start position is taken as one page
                // width plus spacing to the left of its own slot.
                if (i == 0) {
                    offset = this.view.getViewportOffsetX() + this.view.getChildOffset(i) - this.view.getChildWidth(i) - this.view.pageSpacing;
                }
                else {
                    offset = this.view.getViewportOffsetX() + this.view.getChildOffset(i - 1);
                }
                toX = this.view.getViewportOffsetX() + this.view.getChildOffset(i);
                fromX = offset;
            }
            else {
                // Example: with slot offsets 0, 1080 and 2160, the page at index 2 starts at
                // translationX 1080 and slides to 0.
                fromX = this.view.getChildOffset(i) - this.view.getChildOffset(i - 1);
                toX = 0;
            }
            childAt.setAlpha(Math.max(childAt.getAlpha(), 0.01f));
            childAt.setTranslationX((float)(fromX - toX));
            final AnimatorSet set = new AnimatorSet();
            // An ObjectAnimator given one value animates from the property's current value, so
            // translation runs from the offset set above to 0 and alpha runs up to 1.
            set.playTogether(new Animator[] { ObjectAnimator.ofFloat(childAt, "translationX", new float[] { 0.0f }), ObjectAnimator.ofFloat(childAt, "alpha", new float[] { 1.0f }) });
            list.add(set);
            ++i;
        }
        final AnimatorSet set2 = new AnimatorSet();
        set2.playTogether(list);
        set2.setDuration(this.view.deleteAnimDuration);
        set2.addListener(new ChildReinsertListener(this));
        // Set before the start, as an empty set ends (and its listener clears the flag) at once.
        this.view.setDeferringForDelete(true);
        set2.start();
        // The offsets and the deferring flag are already in place when the child leaves the view.
        this.view.removeView(this.child);
        this.view.onChildRemoved(this.child, true);
    }
}
