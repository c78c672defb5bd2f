package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

final class AppLocateClickListener implements View.OnClickListener
{
    final SearchResultsAdapter adapter;
    final AppInfo app;
    
    AppLocateClickListener(final SearchResultsAdapter adapter, final AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }
    
    /**
     * Locates the app and clears the query only when the view is hosted by a Launcher.
     * AppsSearchView.hideKeyboard is called in every case.
     */
    @Override
    public final void onClick(final View view) {
        final SearchResultsAdapter adapter = this.adapter;
        final AppInfo app = this.app;
        final StringBuilder append = new StringBuilder("location app -- ");
        append.append(app.toString());
        if (adapter.view.getContext() instanceof Launcher) {
            ((Launcher)adapter.view.getContext()).locateApp(app);
            adapter.view.clearSearchText();
        }
        AppsSearchView.hideKeyboard(adapter.view);
    }
}
