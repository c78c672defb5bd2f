/*
 * Supplies tab content to the tab host. Whatever tag is requested, it returns the same paged view,
 * so every tab shows that single view instance.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;
import android.widget.TabHost;

final class PagedViewTabFactory implements TabHost.TabContentFactory {
    final AppsCustomizePagedView pagedView;
    final AppsCustomizeTabHost host;

    PagedViewTabFactory(AppsCustomizeTabHost appsCustomizeTabHost, AppsCustomizePagedView appsCustomizePagedView) {
        this.host = appsCustomizeTabHost;
        this.pagedView = appsCustomizePagedView;
    }

    @Override
    public final View createTabContent(String str) {
        return this.pagedView;
    }
}
