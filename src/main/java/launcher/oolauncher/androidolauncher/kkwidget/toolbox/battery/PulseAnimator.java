/*
 * Steps the pulse view's progress by one per run and reposts itself until the value passes 100 -
 * pulseConsumedLevel.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

final class PulseAnimator implements Runnable
{
	public final BatterySaverActivity activity;

    PulseAnimator(BatterySaverActivity BatterySaverActivity)
    {
		super();
		activity = BatterySaverActivity;
    }

	public final void run()
	{
		// The step delay is 500 / (100 - pulseConsumedLevel) ms in integer math, so 30 consumed
		// gives 7 ms.
		long l = 500 / (100 - activity.pulseConsumedLevel);
		try
		{
			Thread.sleep(l);
		} catch (InterruptedException interruptedexception)
		{
			interruptedexception.printStackTrace();
		}
		// At 100, or while reversing, the value counts down.
		if (activity.pulseProgress == 100 || activity.pulseReversing)
		{
			activity.pulseReversing = true;
			activity.pulseProgress--;
		}
		// When a countdown reaches -1, this block flips the direction and returns the value to 0
		// in the same run, so -1 is never shown.
		if (activity.pulseProgress == -1 || !activity.pulseReversing)
		{
			activity.pulseReversing = false;
			activity.pulseProgress++;
		}
		// Once past the target, the pulse stops, sets reversing and calls onPulseFinished.
		if (activity.pulseProgress <= 100 - activity.pulseConsumedLevel)
		{
			activity.pulseView.setProgress(activity.pulseProgress);
			activity.pulseView.post(this);
		} else
		{
			activity.pulseReversing = true;
			BatterySaverActivity.onPulseFinished(activity);
		}
	}

	
}
