/*
 * Reports a click on the theme store entry, asks ThemePreFragment to refresh its summaries, and
 * then opens the store activity.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.theme.store.KKStoreTabHostActivity;

final class ThemeStoreClickListener implements Preference.OnPreferenceClickListener {
    final ThemePreFragment fragment;

    ThemeStoreClickListener(ThemePreFragment themePreFragment) {
        this.fragment = themePreFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.onPreferenceAction(preference);
        ThemePreFragment.requestSummaryRefresh(fragment);
        // Opens the store with false, while the download entry passes true.
        // requestSummaryRefresh runs before the store starts.
        KKStoreTabHostActivity.start(fragment.mContext,false);
        // Returning false leaves the click to the framework's default handling.
        return false;
    }
}
