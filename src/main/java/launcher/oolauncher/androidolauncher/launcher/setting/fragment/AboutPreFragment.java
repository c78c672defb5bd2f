/*
 * Builds the About settings screen from its XML resource and hangs a click listener, or in one
 * case a change listener, on its preferences. Static helpers start HelpActivity on a chosen page
 * and handle rating the app. Rating opens the market page, commits a preference flag and creates a
 * marker entry under the base directory.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.CheckUpdateClickListener;
import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CheckBoxPreference;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.util.FileUtils;
import launcher.oolauncher.androidolauncher.launcher.util.HelpActivity;

public class AboutPreFragment extends DeviceProfileFragment {

	public AboutPreFragment() {
	}

	/**
	 * The three page openers pass the same show_or_hide_title extra and differ only in
	 * switch_webview_select: 201 here, 205 for terms and 206 for privacy.
	 */
	public static void openHelpPage(final Context context) {
		Intent intent = new Intent(context, HelpActivity.class);
		intent.putExtra("show_or_hide_title", 101);
		intent.putExtra("switch_webview_select", 201);
		context.startActivity(intent);
	}

	public static void openTermsPage(final Context context) {
		Intent intent = new Intent(context, HelpActivity.class);
		intent.putExtra("show_or_hide_title", 101);
		intent.putExtra("switch_webview_select", 205);
		context.startActivity(intent);
	}

	public static void openPrivacyPage(final Context context) {
		Intent intent = new Intent(context, HelpActivity.class);
		intent.putExtra("show_or_hide_title", 101);
		intent.putExtra("switch_webview_select", 206);
		context.startActivity(intent);
	}

	public static void rateApp(final Context context) {
		AppUtils.openMarket(context, context.getPackageName());
		// commit writes the flag synchronously, so it is stored before the marker step runs.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("key_already_rate", true).commit();
		// marker file recording that the app was already rated
		File dir = new File(FileUtils.getBaseDir() + "/.rate/");
		// The marker is created only when absent. An IOException is printed and ignored, leaving
		// the preference flag as the only record.
		if(!dir.exists()) {
			try {
				dir.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		addPreferencesFromResource(R.xml.preference_about);
		// Lookups are null-checked, so a row missing from the resource simply gets no listener.
		Preference preference = findPreference("pref_about");
		if (preference != null)
			preference.setOnPreferenceClickListener(new AboutHelpClickListener(this));
		preference = findPreference("pref_version");
		if (preference != null) {
			// The title is the format string filled with the installed version name; clicks on
			// this row go to the rate listener.
			preference.setTitle(getString(R.string.pref_version_title,
					AppUtils.getVersionName(this.mContext)));
			preference.setOnPreferenceClickListener(new RateClickListener(this));
		}
		preference = findPreference("pref_check_update");
		if (preference != null)
			preference.setOnPreferenceClickListener(new CheckUpdateClickListener((LauncherSetting) getActivity()));
		preference = findPreference("pref_help");
		if (preference != null)
			preference.setOnPreferenceClickListener(new AboutClickListener(this));
		preference = findPreference("pref_terms_of_service");
		if (preference != null)
			preference.setOnPreferenceClickListener(new AboutSecondaryClickListener(this));
		preference = findPreference("pref_privacy_policy");
		if (preference != null)
			preference.setOnPreferenceClickListener(new AboutPrimaryClickListener(this));
		preference = findPreference("pref_user_guide");
		if (preference != null)
			preference.setOnPreferenceClickListener(new ExitClickListener(this));
		preference = this.findPreference("pref_rate");
		if (preference != null)
			preference.setOnPreferenceClickListener(new AboutTertiaryClickListener(this));
		preference = this.findPreference("pref_share");
		if (preference != null) {
			preference.setOnPreferenceClickListener(new AboutActionClickListener(this));
		}
		preference = this.findPreference("pref_feedback");
		if (preference != null)
			preference.setOnPreferenceClickListener(new FeedbackClickListener(this));
		((CheckBoxPreference) this.findPreference("pref_help_to_debug")).setOnPreferenceChangeListener(new DebugToggleListener(this));
		preference = this.findPreference("pref_help_to_translate");
		if (preference != null) {
			preference.setOnPreferenceClickListener(new AboutHelpTranslateListener(this, preference));
		}
	}
}
