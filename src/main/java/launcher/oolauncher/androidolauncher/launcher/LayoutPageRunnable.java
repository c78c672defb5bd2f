/*
 * Runs after a widget page has been laid out. It fixes the preview size, then starts loading
 * previews for that page's items. The size starts from the spans passed in, but the first child
 * widget's preview size replaces it when the page already has children. There are three paths:
 * animated pages load inline with no task and apply the data at once, deferred loading queues this
 * runnable, and otherwise a background preview task is prepared.
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.util.ArrayList;

final class LayoutPageRunnable implements Runnable {
    final boolean animate;
    final ArrayList items;
    final WidgetPage page;
    final int pageId;
    final AppsCustomizePagedView pagedView;
    final int spanX;
    final int spanY;

    LayoutPageRunnable(AppsCustomizePagedView appsCustomizePagedView, int i, int i2, WidgetPage widgetPage, boolean z, int i3, ArrayList arrayList) {
        this.pagedView = appsCustomizePagedView;
        this.spanX = i;
        this.spanY = i2;
        this.page = widgetPage;
        this.animate = z;
        this.pageId = i3;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        int width = this.spanX;
        int height = this.spanY;
        // With no children yet, the span values are used unchanged as the preview width and
        // height.
        if (this.page.getChildCount() > 0) {
            int[] previewSize = ((PagedViewWidget) this.page.getChildAt(0)).getPreviewSize();
            width = previewSize[0];
            height = previewSize[1];
        }
        // The size is set on the loader before any branch runs, so every path loads previews at
        // this size.
        this.pagedView.widgetPreviewLoader.setPreviewSize(width, height, this.pagedView.previewLayout);
        IconBatch iconBatch;
        if (this.animate) {
            // The IconBatch is built with null for its two callback slots, and loading runs on the
            // calling thread with no task. onPageDataLoaded then runs straight after.
            iconBatch = new IconBatch(this.pageId, this.items, width, height, null, null, this.pagedView.widgetPreviewLoader);
            AppsCustomizePagedView.loadPreviewsInBackground(this.pagedView, null, iconBatch);
            AppsCustomizePagedView.onPageDataLoaded(this.pagedView, iconBatch);
        } else if (this.pagedView.deferLoading) {
            // The runnable queues itself, so when the deferred runnables run later, this whole
            // method repeats and re-reads the preview size.
            this.pagedView.deferredRunnables.add(this);
        } else {
            AppsCustomizePagedView.prepareLoadWidgetPreviewsTask(this.pagedView, this.pageId, this.items, width, height);
        }
        // The layout listener is cleared on every path, including the deferred one, so a later
        // layout of this page does not trigger it again.
        this.page.setOnLayoutListener(null);
    }
}
