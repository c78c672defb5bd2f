/*
 * Forwards each scroll event to the list's optional client listener, then keeps the pinned section
 * header in step with the first visible row. It pins that row's section, pins the row itself when
 * it is a section row, or clears the header.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.widget.AbsListView;
import android.widget.ListAdapter;

final class PinnedSectionScrollListener implements AbsListView.OnScrollListener {
    final PinnedSectionListView listView;

    PinnedSectionScrollListener(PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onScroll(AbsListView listview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(listView.scrollListener != null) {
            listView.scrollListener.onScroll(listview, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        final ListAdapter adapter = listView.getAdapter();
        // With no adapter or no visible rows there is nothing to pin, and getChildAt(0) below
        // would have no child.
        if(adapter == null || visibleItemCount == 0) {
            return;
        }

        if(PinnedSectionListView.isItemViewTypePinned(adapter, adapter.getItemViewType(firstVisibleItem))) {
            // A section row sitting exactly at the top padding is already fully shown, so no
            // pinned copy is drawn over it.
            if(listView.getChildAt(0).getTop() == listView.getPaddingTop()) {
                listView.clearHeader();
            } else {
                listView.updatePinnedHeader(firstVisibleItem, firstVisibleItem, visibleItemCount);
            }
        } else {
            int sectionForPos = listView.getSectionForPosition(firstVisibleItem);
            // A negative result is treated as no section, which removes any pinned header.
            if(sectionForPos >= 0) {
                listView.updatePinnedHeader(sectionForPos, firstVisibleItem, visibleItemCount);
            } else {
                listView.clearHeader();
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
       if(listView.scrollListener != null) {
            listView.scrollListener.onScrollStateChanged(absListView, i);
        }
    }
}
