/*
 * Broadcast receiver that, for any intent it receives, updates the settings activity's
 * statePreference checkbox to match SettingsHelper.isStateEnabled.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class StateChangeReceiver extends BroadcastReceiver {
    final LauncherSetting launcherSetting;

    StateChangeReceiver(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // When the preference is not set, the broadcast is ignored. The intent's contents are
        // never inspected.
        if (launcherSetting.statePreference != null) {
            // The state is read with the activity's application context, not the receiver's
            // context argument.
            launcherSetting.statePreference.setChecked(SettingsHelper.isStateEnabled(launcherSetting.getApplicationContext()));
        }
    }
}
