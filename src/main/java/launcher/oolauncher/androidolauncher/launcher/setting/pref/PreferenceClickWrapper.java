/*
 * Wraps another click listener: logs the click, refuses it with false when the key is locked for
 * the held context, and otherwise runs the wrapped listener, if there is one. It returns true
 * whatever that listener returned.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.pref;

import android.content.Context;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class PreferenceClickWrapper implements Preference.OnPreferenceClickListener {
	final Context context;
	final Preference.OnPreferenceClickListener listener;

	PreferenceClickWrapper(Context context, Preference.OnPreferenceClickListener p) {
		this.context = context;
		listener = p;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceEvent(preference);
		String key = preference.getKey();
		if (AppUtils.isLocked(context, key)) {
			return false;
		}
		if (listener != null) {
			listener.onPreferenceClick(preference);
		}
		return true;
	}
}
