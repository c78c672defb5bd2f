/*
 * Loads the running apps for the hibernate screen on whatever thread runs this task, then signals
 * the activity's handler.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.os.Message;

final class HibernateLoader implements Runnable
{
	final HibernateActivity activity;

	HibernateLoader(HibernateActivity hibernateactivity)
	{
		super();
		activity = hibernateactivity;
	}

	public final void run()
	{
		try
	  {
		HibernateActivity.loadRunningApps(activity);
	  }catch (Exception exception)
	  {
		exception.printStackTrace();
	  }
	 // Message 1 is sent even after an Exception during loading, so the handler still hears back.
	 Message message = activity.handler.obtainMessage();
	 message.what = 1;
	activity.handler.sendMessage(message);
	}
}
