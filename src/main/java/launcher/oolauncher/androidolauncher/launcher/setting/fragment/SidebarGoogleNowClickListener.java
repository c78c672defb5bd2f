/*
 * Handles a click on the sidebar search checkbox. It broadcasts the checkbox's checked state under
 * "extra_boolean". When the box is checked, it also enables the sidebar option and returns the
 * result of DesktopPreFragment.checkGoogleSearchAvailable.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CheckBoxPreference;

final class SidebarGoogleNowClickListener implements Preference.OnPreferenceClickListener {
    final CheckBoxPreference preference;
    final SidebarInLauncherPreFragment fragment;

    SidebarGoogleNowClickListener(SidebarInLauncherPreFragment fragment, CheckBoxPreference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The preference parameter shadows the field, so the click is reported for the clicked
        // preference, while the state checks below read the checkbox given to the constructor.
        LauncherSetting.onPreferenceAction(preference);
        Intent intent = new Intent("launcher.oolauncher.androidolauncher.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW");
        intent.putExtra("extra_boolean",
                this.preference.isChecked());
        fragment.getActivity().sendBroadcast(intent);
        // When the box is unchecked, nothing is enabled and false is returned; the broadcast is
        // the only effect.
        if (this.preference.isChecked()) {
            SettingsHelper.enableSidebarGoogleNow(fragment.mContext);
            return DesktopPreFragment.checkGoogleSearchAvailable(fragment.mContext, this.preference);
        }
        return false;
    }
}
