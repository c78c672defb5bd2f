/*
 * On click, syncs the transition animation and label color preferences with the
 * show-pages-as-cards checkbox. Checked selects "Circle" with black labels; unchecked selects
 * "Zoom" with white labels. This is the reverse of DrawerTransitionChangeListener, which sets the
 * checkbox from the animation.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

final class DrawerTransitionClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    DrawerTransitionClickListener(final DrawerPreFragment _drawerPreFragment) {
        this.fragment = _drawerPreFragment;
    }

    public final boolean onPreferenceClick(final Preference preference) {
        if (this.fragment.transitionAnimation != null) {
            this.fragment.transitionAnimation.setSelectedValue(this.fragment.showPagesAsCards.isChecked() ? "Circle" : "Zoom");
        }
        if (this.fragment.iconLabelColor != null) {
            this.fragment.iconLabelColor.setColor(this.fragment.showPagesAsCards.isChecked()
                    ? this.fragment.getResources().getColor(android.R.color.black)
                    : this.fragment.getResources().getColor(android.R.color.white));
        }
        // Returning false keeps the preference's default click handling.
        return false;
    }
}
