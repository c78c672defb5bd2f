/*
 * Reacts to a new drawer transition animation by saving and logging it. It then updates the
 * fragment's dependent preferences so they match the chosen style. Each dependent preference is
 * null-checked before use.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;
import android.text.TextUtils;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class DrawerTransitionChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPreFragment fragment;

    DrawerTransitionChangeListener(final DrawerPreFragment _drawerPreFragment) {
        this.fragment = _drawerPreFragment;
    }

    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        SettingsHelper.setDrawerTransitionAnimation(this.fragment.getActivity(), (String) newValue);
        EventLogger.logEvent(this.fragment.getActivity(), "click_drawer_setting_trans_ani_para", (String) newValue);
        // b marks the card styles and is true only for "Circle" or "CircleSpeedy". When true, the
        // show-pages-as-cards box is checked and labels turn black; otherwise the box is cleared
        // and labels turn white.
        boolean b = false;
        if (TextUtils.equals((CharSequence) newValue, "Circle") || TextUtils.equals((CharSequence) newValue, "CircleSpeedy")) {
            b = true;
        }
        if (this.fragment.showPagesAsCards != null) {
            this.fragment.showPagesAsCards.setChecked(b);
        }
        if (this.fragment.iconLabelColor != null) {
            this.fragment.iconLabelColor.setColor(b ? this.fragment.getResources().getColor(android.R.color.black)
                    : this.fragment.getResources().getColor(android.R.color.white));
        }
        if (this.fragment.cardColor != null) {
            // Reads the animation back from SettingsHelper after the set call above, rather than
            // using newValue. For "Zoom" the card color preference is disabled; for any other
            // value it is enabled.
            if (TextUtils.equals(SettingsHelper.getDrawerTransitionAnimation(this.fragment.getActivity()), "Zoom")) {
                this.fragment.cardColor.setEnabled(false);
            } else {
                this.fragment.cardColor.setEnabled(true);
            }
        }
        // Returning true lets the preference keep the new value.
        return true;
    }
}
