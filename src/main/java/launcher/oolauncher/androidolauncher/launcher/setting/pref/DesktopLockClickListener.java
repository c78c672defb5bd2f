/*
 * Logs a click on the lock-desktop check box and, when the box is checked, marks the desktop as
 * not editable through SettingsHelper. Unchecking the box changes nothing here, and returning true
 * reports the click as handled.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.pref;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class DesktopLockClickListener implements Preference.OnPreferenceClickListener {
	final DesktopScreenManagementPrefActivity activity;
	final android.preference.CheckBoxPreference lockPreference;

	DesktopLockClickListener(DesktopScreenManagementPrefActivity screenmanagementprefactivity, android.preference.CheckBoxPreference checkboxpreference) {
		super();
		activity = screenmanagementprefactivity;
		lockPreference = checkboxpreference;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		DesktopScreenManagementPrefActivity.logPreferenceClick(preference);

		if (lockPreference.isChecked()) {
			SettingsHelper.setDesktopEditable(activity, false);
		}

		return true;
	}
}
