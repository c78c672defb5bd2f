/*
 * Remove button of the dialog built by SearchBarRemoveListener. The disabled setting is saved
 * before the bar is taken off the screen, then the removal is logged, using the launcher of the
 * listener that built the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.DialogInterface;

import launcher.oolauncher.androidolauncher.stats.EventLogger;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class SearchBarRemoveConfirmListener implements DialogInterface.OnClickListener {
    final SearchBarRemoveListener searchBarDialog;

    SearchBarRemoveConfirmListener(SearchBarRemoveListener searchBarDialog) {
        this.searchBarDialog = searchBarDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsHelper.setSearchBarEnabled(searchBarDialog.launcher.getApplicationContext(), false);
        Launcher.removeSearchBar(searchBarDialog.launcher);
        EventLogger.logEvent(searchBarDialog.launcher.getApplicationContext(), "click_desktop_search_remove");
    }
}
