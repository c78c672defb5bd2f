/*
 * Opens the app market at the package id given here when the ad-removal preference is clicked.
 * SettingsPreFragment attaches it only for users who are not prime.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.content.Context;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class RemoveAdClickListener implements Preference.OnPreferenceClickListener {

    final SettingsPreFragment fragment;

    RemoveAdClickListener(SettingsPreFragment settingsPreFragment) {
        fragment = settingsPreFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AppUtils.openMarket((Context) fragment.getActivity(), "com.launcher.nicelauncher.prime");
        return false;
    }
}
