/*
 * Asks for confirmation before restoring defaults. A tap opens a DialogBuilder dialog with a
 * confirm button wired to ClickListener and a cancel button with no listener. The restore itself
 * happens only in ClickListener.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

public final class RestoreDefaultClickListener implements Preference.OnPreferenceClickListener {
    final Activity setting;

    public RestoreDefaultClickListener(final Activity setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.perform(preference);
        Activity launcherSetting = setting;
        DialogBuilder dialogBuilder = new DialogBuilder(launcherSetting);
        // ClickListener gets both the activity and the builder, so the confirm action can act on
        // the settings and on this dialog.
        ClickListener action = new ClickListener(launcherSetting, dialogBuilder);
        // The cancel button is given null, so it runs no action of its own here.
        dialogBuilder.setPromptResId(R.string.restore_default_title).setMessageColor(R.string.restore_dialog_msg).addButton(R.string.confirm, action).addNegativeButton(R.string.cancel, null).show();
        return false;
    }
}
