/*
 * Animates the battery view from 0 up to the current level, one step per run, by reposting itself
 * on the view's queue.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

final class ProgressAnimator implements Runnable
{
	public ProgressAnimator(BatterySaverActivity batterysaveractivity)
	{
		super();
		activity = batterysaveractivity;
	}

	public final BatterySaverActivity activity;

	public final void run()
	{
		// consumedLevel 100 means level 0. Progress is set to 0 and no further step follows, which
		// also keeps the division below from using zero.
		if (activity.consumedLevel == 100)
		{
			activity.batteryView.setProgress(100 - activity.consumedLevel);
		}else
		{
			// Integer delay per step: level 80 gives 500 / 80 = 6 ms. The sleep blocks the thread
			// that runs the post.
			long l = 500 / (100 - activity.consumedLevel);
			try
			{
				Thread.sleep(l);
			}catch(InterruptedException interruptedexception)
			{
				interruptedexception.printStackTrace();
			}
			if (activity.animProgress == -1 || !activity.progressReversing)
			{
				BatterySaverActivity.showAnimProgress(activity);
				activity.animProgress++;
			}
		// Stops once animProgress passes the level, for example after 80 for level 80.
		if (activity.animProgress <= 100 - activity.consumedLevel)
		{
			activity.batteryView.setProgress(activity.animProgress);
			activity.batteryView.post(this);
		}
			return;
	}
}
}
