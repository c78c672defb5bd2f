/*
 * Dialog button handler that marks the super folder intro as seen by writing
 * KEY_EVER_INTRO_SUPER_FOLDER as true, whichever button was pressed.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SuperFolderIntroClickListener implements DialogInterface.OnClickListener {
    SharedPreferences pref;
    EditModePagedView pagedView;

    SuperFolderIntroClickListener(EditModePagedView paramEditModePagedView,
                                  SharedPreferences paramSharedPreferences) {
        this.pagedView = paramEditModePagedView;
        this.pref = paramSharedPreferences;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // commit writes synchronously on the calling thread; its result is ignored.
        this.pref.edit().putBoolean("KEY_EVER_INTRO_SUPER_FOLDER", true)
                .commit();
    }
}
