/*
 * Reacts to the default-launcher checkbox by comparing the requested value with the box's current
 * state. Turning it on while unchecked opens a dialog whose message depends on the device brand.
 * Turning it off while checked clears the default home app. In every case it marks the owning
 * SettingsPreFragment for a refresh, so its onResume re-reads the real default launcher instead of
 * trusting the checkbox.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.os.Build;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.HomeResetFromSettingsClickListener;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class DefaultLauncherChangeListener implements Preference.OnPreferenceChangeListener {

    final SettingsPreFragment fragment;

    DefaultLauncherChangeListener(SettingsPreFragment settingsPreFragment) {
        fragment = settingsPreFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        SettingsActivity.logPreferenceChange(preference, obj);
        // This is set before any branch, so returning from the dialog or the system chooser makes
        // onResume call updateDefaultLauncherStatus.
        fragment.shouldRefresh = true;
        if (((Boolean) obj).booleanValue()) {
            // When the box already shows this app as default, the dialog is skipped, so a repeated
            // true does nothing.
            if (!fragment.defaultLauncherPref.isChecked()) {
                SettingsActivity.logPreferenceClick(preference);
                SettingsPreFragment settingsPreFragment = fragment;
                Activity activity = fragment.getActivity();
                DialogBuilder dialog = new DialogBuilder(activity);
                dialog.setPromptResId(R.string.pref_set_default_launcher_title);
                String brand = Build.BRAND;
                // Brand matches are exact and case-sensitive. Any other value, such as a
                // lower-case spelling, falls through to the generic message.
                if (brand.equals("Xiaomi")) {
                    dialog.setMessageColor(R.string.pref_set_default_launcher_dialog_on_xiaomi_msg);
                } else if (brand.equals("Meizu")) {
                    dialog.setMessageColor(R.string.pref_set_default_launcher_dialog_on_meizu_msg);
                } else if (brand.equals("HONOR")) {
                    dialog.setMessageColor(R.string.pref_set_default_launcher_dialog_on_honor_msg);
                } else {
                    dialog.setMessageColor(R.string.pref_set_default_launcher_dialog_on_msg);
                }
                dialog.addButton(R.string.pref_set_default_launcher_title, new HomeResetFromSettingsClickListener(dialog, activity))
                      .setOnDismissListener(new FirstDismissListener(settingsPreFragment))
                      .show();
            }
        } else {
            if (fragment.defaultLauncherPref.isChecked()) {
                SettingsActivity.logPreferenceClick(preference);
                SettingsActivity.clearDefaultLauncher(fragment.getActivity());
            }
        }
        // Returning true lets the checkbox take the new value at once. The later refresh corrects
        // it if the default did not actually change.
        return true;
    }
}
