/*
 * Confirm button of a dialog that turns on the swipe-down gesture: flags the change on Workspace,
 * stores "1" under pref_guesture_swipe_down, checks the given box and closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.content.Context;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.Workspace;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CheckBoxPreference;

final class SwipeDownClickListener implements View.OnClickListener {
    final Context context;
    final CheckBoxPreference preference;
    final DialogBuilder dialog;

    SwipeDownClickListener(Context context, CheckBoxPreference preference, DialogBuilder dialog) {
        this.context = context;
        this.preference = preference;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // A static field, so the flag is shared with every reader of
        // Workspace.swipeDownGestureChanged in the process; it is set before the stored value
        // changes.
        Workspace.swipeDownGestureChanged = true;
        SettingsHelper.putString(context, "pref_guesture_swipe_down", "1");
        preference.setChecked(true);
        dialog.dismiss();
    }
}
