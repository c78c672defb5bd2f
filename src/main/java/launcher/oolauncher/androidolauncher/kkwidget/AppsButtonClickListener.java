/*
 * Click handler for the search bar's box image: it opens the launcher's apps view with
 * Applications content, and does nothing when the widget's context is not a Launcher.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.ContentType;
import launcher.oolauncher.androidolauncher.launcher.Launcher;

final class AppsButtonClickListener implements View.OnClickListener {
    final SearchBarWidget searchBar;

    AppsButtonClickListener(SearchBarWidget paramSearchBarWidget) {
        this.searchBar = paramSearchBarWidget;
    }

    @Override
    public final void onClick(View paramView) {
        if ((this.searchBar.context instanceof Launcher)) {
            ((Launcher) this.searchBar.context).showAppsView(true, ContentType.Applications, true);
        }
    }
}
