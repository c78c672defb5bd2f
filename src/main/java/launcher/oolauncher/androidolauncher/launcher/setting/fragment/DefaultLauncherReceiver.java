package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

/**
 * Receives the notification toolbar's state-changed broadcast and sets the settings home's
 * toolbar checkbox from the stored state.
 */
final class DefaultLauncherReceiver extends BroadcastReceiver {
    final SettingsPreFragment fragment;

    DefaultLauncherReceiver(SettingsPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (fragment.notificationToolbarPref != null) {
            fragment.notificationToolbarPref.setChecked(SettingsHelper.isNotificationToolbarEnabled(context));
        }
    }
}
