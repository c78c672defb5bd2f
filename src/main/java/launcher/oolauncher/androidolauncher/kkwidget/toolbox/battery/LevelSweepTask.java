package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

final class LevelSweepTask implements Runnable
{
	public final CPUMonitorActivity activity;

	LevelSweepTask(CPUMonitorActivity cpumonitoractivity)
	{
		super();
		activity = cpumonitoractivity;
    }
	/**
	 * Drawable levels run from 0 to 10000. Steps of 100 give 100 posts per direction, reversing at
	 * each end.
	 */
	public final void run()
	{
		if (activity.sweepLevel <= 0)
			activity.sweepUp = true;
		if (activity.sweepLevel >= 10000)
			activity.sweepUp = false;
		if (activity.sweepUp)
		{
			activity.sweepLevel = activity.sweepLevel + 100;
			activity.sweepDrawable.setLevel(activity.sweepLevel);
			// Reposts every 10 ms in both directions (a sweep a second), so the sweep keeps
			// running until the callback is removed from the queue.
			activity.countdownText.postDelayed(activity.sweepTask, 10L);
		} else
		{
			activity.sweepLevel = activity.sweepLevel - 100;
			activity.sweepDrawable.setLevel(activity.sweepLevel);
			activity.countdownText.postDelayed(activity.sweepTask, 10L);
		}
	}
}
