/*
 * Runs when a widget page lays out, to choose the preview size for its items and start loading
 * their previews. The size comes from the page's first child if there is one, otherwise from the
 * cell size given at construction. That size is pushed into the paged view's icon cache before
 * loading. The runnable then clears itself from the page so a later layout does not start a second
 * load.
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.util.ArrayList;

final class LayoutWidgetRunnable implements Runnable {
    int cellX;
    int cellY;
    WidgetPage layout;
    EditModePagedView pagedView;
    boolean immediate;
    int itemId;
    ArrayList pendingItems;

    LayoutWidgetRunnable(EditModePagedView paramEditModePagedView,
                         int paramInt1, int paramInt2, WidgetPage paramWidgetPage,
                         boolean paramBoolean, int paramInt3, ArrayList paramArrayList) {
        this.pagedView = paramEditModePagedView;
        this.cellX = paramInt1;
        this.cellY = paramInt2;
        this.layout = paramWidgetPage;
        this.immediate = paramBoolean;
        this.itemId = paramInt3;
        this.pendingItems = paramArrayList;
    }

    public final void run() {
        int cellX = this.cellX;
        int cellY = this.cellY;
        // A child's preview size wins over the constructed cells, so new previews match views
        // already on the page.
        if (this.layout.getChildCount() > 0) {
            int[] pos = ((PagedViewWidget) this.layout
                    .getChildAt(0)).getPreviewSize();
            cellX = pos[0];
            cellY = pos[1];

        }

        this.pagedView.mIconCache.setSize(cellX, cellY,
                this.pagedView.layoutHelper);

        // There are three paths. Immediate loads and applies on this thread with a null task.
        // Deferred mode queues this runnable itself. Otherwise the items go to
        // prepareLoadWidgetPreviewsTask with the chosen size.
        if (this.immediate) {
            // The null task and callback slots mean no background task is involved;
            // onPageDataLoaded then applies the batch at once on this thread.
            IconBatch batch = new IconBatch(this.itemId,
                    this.pendingItems, cellX, cellY,
                    null, null, this.pagedView.mIconCache);
            EditModePagedView.loadPreviewsInBackground(this.pagedView, null, batch);
            EditModePagedView.onPageDataLoaded(this.pagedView, batch);
        } else if (this.pagedView.isDeferringLoads)
            this.pagedView.deferredLoads.add(this);
        else
            EditModePagedView.prepareLoadWidgetPreviewsTask(this.pagedView, this.itemId,
                    this.pendingItems, cellX, cellY);
        this.layout.setOnLayoutRunnable(null);
    }
}
