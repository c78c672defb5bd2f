/*
 * Click handler that logs the click and passes the hosting activity and the clicked preference to
 * GesturePreFragment.openAppChooser. Its body matches the other Gesture*ClickListener classes, so
 * they differ only in the preference each is attached to.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class GestureEditClickListener implements Preference.OnPreferenceClickListener {

    final GesturePreFragment fragment;

    GestureEditClickListener(GesturePreFragment gesturePreFragment) {
        fragment = gesturePreFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        GesturePreFragment.openAppChooser(fragment.getActivity(), preference);
        // Returning false leaves the click unconsumed for the preference's default handling.
        return false;
    }
}
