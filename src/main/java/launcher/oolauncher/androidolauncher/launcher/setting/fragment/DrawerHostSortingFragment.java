/*
 * Settings screen for the drawer's slide orientation and app sorting order. onCreate loads the
 * preferences, attaches SlideOrientationChangeListener and SortingChangeListener, registers a
 * screen-off receiver and reads the stored sorting mode. The quick A-Z bar preference stays
 * enabled only while the mode is 0. Choosing mode 3 goes through a separate activity started with
 * request code 301, and onActivityResult commits that mode. onDestroy unregisters the receiver and
 * drops the preference references.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.CheckBoxPreference;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.sub.IconListPreference;
import launcher.oolauncher.androidolauncher.launcher.util.OrientationText;

public final class DrawerHostSortingFragment
        extends DeviceProfileFragment {
    /**
     * Enabled only while sortingMode is 0; both this fragment and SortingChangeListener toggle it.
     */
    CheckBoxPreference quickAZPreference;
    boolean receiverRegistered = false;
    /**
     * Holds -1 until onCreate reads the stored mode; SortingChangeListener reads and writes this
     * field.
     */
    int sortingMode = -1;
    private BroadcastReceiver screenOffReceiver;
    private IconListPreference sortingPreference;

    public DrawerHostSortingFragment() {
        this.screenOffReceiver = new ScreenOffReceiver(this);
    }

    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of -1 is Activity.RESULT_OK, and 301 is the request code
        // SortingChangeListener uses for mode 3, so only a confirmed custom order switches the
        // mode here.
        if (requestCode == 301 && resultCode == -1) {
            this.sortingMode = 3;
            this.quickAZPreference.setEnabled(false);
            // Selecting the value directly shows mode 3 in the list, because SortingChangeListener
            // refused that change while the custom order screen was open.
            this.sortingPreference.setSelectedValue("" + this.sortingMode);
        }
    }

    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addPreferencesFromResource(R.xml.settings_drawer_host_sorting);
        this.quickAZPreference = (CheckBoxPreference) this.findPreference("pref_drawer_enable_quick_A_Z_bar");
        IconListPreference preference = (IconListPreference) this.findPreference("pref_drawer_slide_orientation");
        if (preference != null) {
            preference.setSummary(OrientationText.getOrientationLabel(this.mContext, SettingsHelper.getSlideOrientation(this.mContext)));
            preference.setOnPreferenceChangeListener(new SlideOrientationChangeListener(this));
        }
        this.sortingPreference = (IconListPreference) this.findPreference("pref_apps_sort_new_second");
        if (this.sortingPreference != null) {
            this.sortingPreference.setOnPreferenceChangeListener(new SortingChangeListener(this));
        }
        this.receiverRegistered = true;
        // Registered on mContext; onDestroy unregisters it through getActivity().
        this.mContext.registerReceiver(this.screenOffReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
        this.sortingMode = SettingsHelper.getSortingMode(this.getActivity());
        // The quick A-Z bar only applies to sorting mode 0.
        this.quickAZPreference.setEnabled(this.sortingMode == 0);
    }

    public final void onDestroy() {
        super.onDestroy();
        if (this.screenOffReceiver != null) {
            // Any exception from unregistering is swallowed, so the rest of onDestroy still runs.
            try {
                this.getActivity().unregisterReceiver(this.screenOffReceiver);
            } catch (Exception e) {
            }
            // Clearing the receiver makes a repeated onDestroy skip the unregister.
            this.screenOffReceiver = null;
        }
        this.receiverRegistered = false;
        this.sortingPreference = null;
        this.quickAZPreference = null;
    }
}
