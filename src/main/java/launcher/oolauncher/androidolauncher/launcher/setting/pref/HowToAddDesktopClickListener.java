/*
 * Logs the click, then shows a plain AlertDialog with no buttons that holds the how-to-add-desktop
 * title and text; returning true marks the click as handled.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.pref;

import android.app.AlertDialog;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.R;

final class HowToAddDesktopClickListener implements Preference.OnPreferenceClickListener {
	final DesktopScreenManagementPrefActivity activity;

	HowToAddDesktopClickListener(DesktopScreenManagementPrefActivity screenmanagementprefactivity) {
		super();
		activity = screenmanagementprefactivity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		DesktopScreenManagementPrefActivity.logPreferenceClick(preference);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.pref_desktop_how_to_add_desktop_title);
		builder.setMessage(R.string.pref_destop_how_to_add_desktop_content);
		builder.show();

		return true;
	}
}
