/*
 * Sets the battery view's progress to the level captured when the broadcast arrived.
 * BatteryLevelReceiver posts it with a one-second delay.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

final class LevelUpdateTask implements Runnable
{

    final int level;
    final BatteryLevelReceiver receiver;

    LevelUpdateTask(BatteryLevelReceiver batterylevelreceiver, int l)
    {
        super();
        receiver = batterylevelreceiver;
        level = l;

    }
	public final void run()
	{
		receiver.activity.batteryView.setProgress(level);
	}

}
