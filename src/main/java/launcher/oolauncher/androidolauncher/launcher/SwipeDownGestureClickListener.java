/*
 * Dialog button handler that turns on the swipe-down gesture. It flags
 * Workspace.gestureSettingsChanged, stores "1" under pref_guesture_swipe_down, checks the given
 * checkbox preference and closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CheckBoxPreference;

final class SwipeDownGestureClickListener implements View.OnClickListener {
    final Context context;
    final CheckBoxPreference preference;
    final DialogBuilder dialogBuilder;

    SwipeDownGestureClickListener(Context context, CheckBoxPreference checkBoxPreference, DialogBuilder dialogBuilder) {
        this.context = context;
        this.preference = checkBoxPreference;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public final void onClick(View view) {
        // The static flag is raised before the setting is written, telling Workspace code that
        // gesture settings have changed.
        Workspace.gestureSettingsChanged = true;
        SettingsHelper.putString(context, "pref_guesture_swipe_down", "1");
        // Checking the box keeps the visible preference in step with the value just stored.
        preference.setChecked(true);
        dialogBuilder.dismiss();
    }
}
