/*
 * Logs every preference change, then vetoes it by returning false when AppUtils reports the
 * preference's key as locked for the held context; a vetoed change keeps the old value.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.pref;

import android.content.Context;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class ContextPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
   	final Context context;

   	ContextPreferenceChangeListener(Context context) {
   		super();
   		this.context = context;
   	}

   	@Override
   	public final boolean onPreferenceChange(Preference preference, Object obj) {
        SettingsActivity.logPreferenceEvent(preference);
   		String key = preference.getKey();
   		return !AppUtils.isLocked(context, key);
   	}
}
