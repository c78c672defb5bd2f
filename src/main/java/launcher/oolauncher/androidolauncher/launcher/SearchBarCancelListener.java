/*
 * Cancel button of the search-bar removal dialog: it only logs the cancel event, so the search bar
 * stays. Closing is left to AlertDialog, which dismisses on a button press.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.DialogInterface;

import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class SearchBarCancelListener implements DialogInterface.OnClickListener {
    final SearchBarRemoveListener searchBarDialog;

    SearchBarCancelListener(SearchBarRemoveListener searchBarDialog) {
        this.searchBarDialog = searchBarDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EventLogger.logEvent(searchBarDialog.launcher.getApplicationContext(), "click_desktop_search_cancel");
    }
}
