/*
 * Opens the theme store activity with true when clicked. Unlike the other theme entries, it does
 * not report the click first. It returns false.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.theme.store.KKStoreTabHostActivity;

final class ThemeDownloadClickListener implements Preference.OnPreferenceClickListener {
    final ThemePreFragment fragment;

    ThemeDownloadClickListener(ThemePreFragment themePreFragment) {
        this.fragment = themePreFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        KKStoreTabHostActivity.start(fragment.mContext,true);
        return false;
    }
}
