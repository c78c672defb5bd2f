/*
 * Both scroll callbacks are empty, so a list using this listener behaves as if it had none. The
 * stored search view is not read here.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.widget.AbsListView;

final class SearchScrollListener
        implements android.widget.AbsListView.OnScrollListener
{

    final AppsYaHooSearchView searchView;

    SearchScrollListener(AppsYaHooSearchView appsyahoosearchview)
    {
        searchView = appsyahoosearchview;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
    }
}
