/*
 * Receiver that SearchBarWidget registers for date, time-set and time-zone broadcasts. Each
 * broadcast posts the widget's dateUpdater to its handler, which refreshes the date texts.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DateChangeReceiver extends BroadcastReceiver {
    final SearchBarWidget searchBar;

    DateChangeReceiver(SearchBarWidget paramSearchBarWidget) {
        searchBar = paramSearchBarWidget;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        searchBar.handler.post(searchBar.dateUpdater);
    }
}
