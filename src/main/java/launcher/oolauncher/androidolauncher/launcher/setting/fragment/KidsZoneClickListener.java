/*
 * Click handler for the kids zone checkbox in SecurityPrivacyFragment that records an EventLogger
 * event when the box ends up checked.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.stats.EventLogger;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CheckBoxPreference;

final class KidsZoneClickListener implements android.preference.Preference.OnPreferenceClickListener {

    final SecurityPrivacyFragment fragment;
    final CheckBoxPreference kidsZonePref;

    KidsZoneClickListener(SecurityPrivacyFragment securityprivacyfragment, CheckBoxPreference checkboxpreference) {
        fragment = securityprivacyfragment;
        kidsZonePref = checkboxpreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The framework toggles a two-state preference before calling its click listener, so
        // isChecked() gives the new state; unchecking logs nothing.
        if (kidsZonePref.isChecked()) {
            EventLogger.logEvent(fragment.mContext, "KidsZone", "enableKidsZone");
        }
        // Returning true marks the click as handled.
        return true;
    }
}
