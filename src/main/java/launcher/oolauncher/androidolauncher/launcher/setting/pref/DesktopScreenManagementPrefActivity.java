/*
 * Loads the desktop screen management preferences from an XML resource and wires up two of them.
 * The lock-desktop check box gets a DesktopLockClickListener, and the how-to-add-desktop entry
 * gets a HowToAddDesktopClickListener. Both listeners report their clicks through
 * logPreferenceClick.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

public class DesktopScreenManagementPrefActivity extends PreferenceActivity {
    private static final String TAG = "ScreenManagementPrefActivity";

    /**
     * Launches the screen and records a "StartPrefActivity" event that names it.
     */
    public static void start(final Context context) {
		Intent intent = new Intent(context, DesktopScreenManagementPrefActivity.class);
        context.startActivity(intent);

        EventLogger.logEvent(context, "StartPrefActivity", "DesktopScreenManagementPrefActivity");
	}

	/**
	 * Logs under the event name "ScreenManagementPrefActivity_onPreferenceClick" with the
	 * preference key. Any exception from logging is swallowed, so a click never fails because of
	 * the log.
	 */
	public static void logPreferenceClick(Preference p) {
        try {
            EventLogger.logEvent(p.getContext(), TAG + "_onPreferenceClick", p.getKey());
        } catch (Exception e) {
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.settings_desktop_screen_management);

		android.preference.CheckBoxPreference lockDesktopCheckboxPreference = (android.preference.CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
        // Either preference may be missing from the resource; the null checks then skip wiring it.
        if (lockDesktopCheckboxPreference != null) {
            lockDesktopCheckboxPreference.setOnPreferenceClickListener(
                    new DesktopLockClickListener(this, lockDesktopCheckboxPreference));
        }

		Preference howToAddDesktopPref = findPreference("pref_destop_how_to_add_desktop");
		if (howToAddDesktopPref != null) {
			howToAddDesktopPref.setOnPreferenceClickListener(
					new HowToAddDesktopClickListener(this));
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.a(this);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.b(this);
	}
}
