/*
 * Opens SearchStyleActivity from the desktop settings page when its preference is clicked; unlike
 * several listeners here, it does not pass the click to SettingsActivity.notifyPreferenceClick.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.SearchStyleActivity;

final class SearchStyleClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment fragment;

    SearchStyleClickListener(DesktopPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(fragment.getActivity(), SearchStyleActivity.class);
        fragment.startActivity(intent);
        // False leaves the click unconsumed.
        return false;
    }
}
