/*
 * Ignores the content of the broadcast and reads the status setting again through SettingsHelper,
 * copying it into the activity's status check box when that box exists.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.pref;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class StatusReceiver extends BroadcastReceiver {
    final CommonPrefActivity activity;

    StatusReceiver(CommonPrefActivity commonprefactivity) {
        super();
        activity = commonprefactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activity.statusCheckBox != null)
            activity.statusCheckBox.setChecked(SettingsHelper.isStatusEnabled(activity.getApplicationContext()));
    }
}
