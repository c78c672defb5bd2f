/*
 * Long-click listener shared by the search bar's ripple views; it returns false, so the long press
 * is reported as not consumed.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.view.View;

final class SearchBarLongClickListener implements View.OnLongClickListener {
    final SearchBarWidget searchBar;

    SearchBarLongClickListener(SearchBarWidget paramSearchBarWidget) {
        searchBar = paramSearchBarWidget;
    }

    @Override
    public final boolean onLongClick(View paramView) {
        return false;
    }
}
