/*
 * Handles changes to the default-launcher switch on LauncherSetting. Every change is reported
 * through onPreferenceValueChanged and marks defaultLauncherChanged on the activity. Turning the
 * switch on while defaultLauncherPref is unchecked opens a dialog whose button runs
 * DefaultLauncherClickListener. Turning it off while checked clears the default launcher.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class DefaultLauncherChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;

    DefaultLauncherChangeListener(LauncherSetting launcherSetting) {
        setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.onPreferenceValueChanged(preference, newValue);
        // The flag is set before the branches run, so it is true even when neither branch acts.
        setting.defaultLauncherChanged = true;
        if (((boolean) newValue)) {
            // When defaultLauncherPref is already checked, turning the switch on does nothing more
            // than the two steps above.
            if (!setting.defaultLauncherPref.isChecked()) {
                LauncherSetting.perform(preference);

                LauncherSetting launcherSetting = setting;
                DialogBuilder builder = new DialogBuilder(launcherSetting);
                // The activity is passed twice, once as the setting and once as the second
                // constructor argument, together with the builder, so the button action can reach
                // the dialog.
                DefaultLauncherClickListener action = new DefaultLauncherClickListener(launcherSetting, launcherSetting, builder);
                builder.setPromptResId(R.string.pref_set_default_launcher_title)
                        .setMessageColor(R.string.pref_set_default_launcher_dialog_on_msg).
                        addButton(R.string.pref_set_default_launcher_title, action)
                        .setOnDismissListener(new SettingDismissListener(launcherSetting)).show();

            }
        } else if (setting.defaultLauncherPref.isChecked()) {
            // Turning off only clears the default when defaultLauncherPref reports checked;
            // otherwise nothing more happens.
            LauncherSetting.perform(preference);
            LauncherSetting.clearDefaultLauncher(setting);
        }
        return true;
    }
}
