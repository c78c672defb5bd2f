/*
 * Shows a per-second countdown on the CPU monitor screen by displaying activity.countdown,
 * decrementing it and reposting activity.countdownTask. Starting from 3 it shows 3, 2, 1 and stops
 * once the value reaches 0, which this task never displays.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

final class CountdownTask implements Runnable
{
	public final CPUMonitorActivity activity;

    CountdownTask(CPUMonitorActivity cpumonitoractivity)
    {
		super();
		activity = cpumonitoractivity;
    }
	public final void run()
	{
		if (activity.countdown > 0)
		{
			activity.countdownText.setText(activity.countdown + "");
			activity.countdown--;
			activity.countdownText.postDelayed(activity.countdownTask, 1000L);
		}
	

	}
	
}
