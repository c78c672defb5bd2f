/*
 * Handles a tap on a search result's label, set up by SearchResultsAdapter.getView. It takes both
 * the context for the details request and the view whose keyboard is hidden from the adapter's
 * AppsSearchView.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class AppInfoClickListener implements View.OnClickListener
{
    final SearchResultsAdapter adapter;
    /**
     * Bound when the row is drawn; recycled rows get a new listener on each bind, so this always
     * matches the row's current app.
     */
    final AppInfo app;

    AppInfoClickListener(final SearchResultsAdapter adapter, final AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

    /**
     * Shows details for the app's package through AppUtils, then calls
     * AppsSearchView.hideKeyboard as locating does.
     */
    @Override
    public final void onClick(final View view) {
        AppUtils.showAppDetails(this.adapter.view.context, this.app.componentName.getPackageName());
        AppsSearchView.hideKeyboard(this.adapter.view);
    }
}
