/*
 * Click handler for the background-less search logo; it opens launcher search with the widget's
 * context, without the haptic feedback the ripple listeners give.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.view.View;

final class SearchLogoClickListener implements View.OnClickListener {
    final SearchBarWidget searchBar;

    SearchLogoClickListener(SearchBarWidget paramSearchBarWidget) {
        searchBar = paramSearchBarWidget;
    }

    @Override
    public final void onClick(View paramView) {
        SearchBarWidget.openSearch(searchBar.context);
    }
}
