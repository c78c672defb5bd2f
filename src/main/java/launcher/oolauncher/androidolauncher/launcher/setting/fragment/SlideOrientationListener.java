/*
 * Handles a slide orientation change in DrawerPreFragment. The transition effect preference is
 * enabled only for "Horizontal", and the summary shows the new orientation's label.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.util.OrientationText;

final class SlideOrientationListener implements Preference.OnPreferenceChangeListener {
    final DrawerPreFragment fragment;

    SlideOrientationListener(final DrawerPreFragment _drawerPreFragment) {
        this.fragment = _drawerPreFragment;
    }

    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        // This is an exact, case-sensitive match, so any other value disables the transition
        // effect preference.
        this.fragment.transitionEffect.setEnabled(newValue.toString().equals("Horizontal"));
        preference.setSummary(OrientationText.getOrientationLabel(this.fragment.getActivity(), (String) newValue));
        return true;
    }
}
