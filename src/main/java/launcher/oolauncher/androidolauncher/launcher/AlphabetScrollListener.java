/*
 * Keeps the alphabet ruler of a pinned-header app list in step with scrolling. On each scroll
 * callback it first records whether the list sits at its top. It then maps the first and last
 * visible rows to sections through the owner's adapter and highlights the range between their
 * section names on the ruler.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.widget.AbsListView;

final class AlphabetScrollListener implements AbsListView.OnScrollListener {
    final PinnedHeaderAppsView owner;

    AlphabetScrollListener(PinnedHeaderAppsView owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.owner.headerEnabled = this.owner.isScrolledToTop();
        // Both the first and the last visible position must fall inside the adapter's count;
        // otherwise the ruler keeps its previous highlight.
        if (this.owner.pinnedAdapter != null && firstVisibleItem < this.owner.pinnedAdapter.getCount() && (firstVisibleItem + visibleItemCount) - 1 < this.owner.pinnedAdapter.getCount()) {
            int section1 = this.owner.pinnedAdapter.getSectionForPosition(firstVisibleItem);
            int section2 = this.owner.pinnedAdapter.getSectionForPosition((firstVisibleItem + visibleItemCount) - 1);
            // If the section index at either end is out of range, the ruler is left unchanged.
            if (section1 < 0 || section1 >= this.owner.pinnedAdapter.getSections().length || section2 < 0 || section2 >= this.owner.pinnedAdapter.getSections().length) {
                return;
            }
            String label1 = (String) this.owner.pinnedAdapter.getSectionName(section1);
            String label2 = (String) this.owner.pinnedAdapter.getSectionName(section2);
            if (this.owner.ruler != null) {
                this.owner.ruler.highlightRange(label1, label2, false);
            }
        }
    }
}
