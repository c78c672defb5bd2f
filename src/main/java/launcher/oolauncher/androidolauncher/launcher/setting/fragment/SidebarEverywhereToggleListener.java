/*
 * Gates the sidebar-everywhere switch on the overlay window permission. Turning it on without that
 * permission shows a toast and rejects the change. Otherwise the toucher service is enabled or
 * disabled only when the switch's checked state differs from the requested value. A value equal to
 * the current state reports nothing and leaves the service as it is.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;
import android.widget.Toast;

import com.charging.util.PermissionUtil;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;

final class SidebarEverywhereToggleListener implements Preference.OnPreferenceChangeListener {
    final SidebarEverywherePrefFragment fragment;

    SidebarEverywhereToggleListener(SidebarEverywherePrefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (((Boolean) newValue).booleanValue()) {
            if (PermissionUtil.hasWindowPermission(fragment.mContext)) {
                if (!fragment.mKKToucherServiceSwitch.isChecked()) {
                    LauncherSetting.onPreferenceAction(preference);
                    LauncherSetting.setToucherServiceEnabled(fragment.mContext,true);
                }
            } else {
                Toast.makeText(fragment.getActivity(), R.string.window_permission_request, Toast.LENGTH_SHORT).show();
                // A false return makes the framework discard the change, so the switch keeps its
                // previous state.
                return false;
            }
        } else if (fragment.mKKToucherServiceSwitch.isChecked()) {
            LauncherSetting.onPreferenceAction(preference);
            LauncherSetting.setToucherServiceEnabled(fragment.mContext,false);
        }
        return true;
    }
}
