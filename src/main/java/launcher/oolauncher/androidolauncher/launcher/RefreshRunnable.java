/*
 * Wraps the refilter of one search view as a Runnable object, and the only state it keeps is that
 * view.
 */
package launcher.oolauncher.androidolauncher.launcher;

/**
 * Calls AppsYaHooSearchView.refilterApps on the given view when run.
 */
final class RefreshRunnable
        implements Runnable
{

    final AppsYaHooSearchView searchView;

    RefreshRunnable(AppsYaHooSearchView appsyahoosearchview)
    {
        searchView = appsyahoosearchview;
    }

    @Override
    public final void run()
    {
        AppsYaHooSearchView.refilterApps(searchView);
    }
}
