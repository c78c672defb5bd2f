/*
 * Receives battery level broadcasts for BatterySaverActivity and either starts the stepped fill
 * animation or schedules a plain progress update.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryLevelReceiver extends BroadcastReceiver
{

	final BatterySaverActivity activity;

	BatteryLevelReceiver(BatterySaverActivity batterysaveractivity)
	{
        super();
        activity = batterysaveractivity;
    }


	public final void onReceive(Context context, Intent intent)
	{
		// A broadcast without a level extra reads as 0.
		int i = intent.getIntExtra("level", 0);
		// needAnimation picks between a stepped fill that starts from 0 and a single set of the
		// level one second later.
		if (activity.needAnimation)
		{
			activity.batteryView.setProgress(0);
			// Stores the used share for ProgressAnimator. Level 80 gives consumedLevel 20, and the
			// animation climbs to 100 - 20 = 80.
			activity.consumedLevel = 100 - i;
			activity.batteryView.postDelayed(new ProgressAnimator(activity), 200L);
			BatterySaverActivity.onLevelAnimationStarted(activity);
		}else
		activity.batteryView.postDelayed(new LevelUpdateTask(this, i), 1000L);
	}

}
