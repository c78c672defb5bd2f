/*
 * Handles the hibernate button: it logs the tap, requires at least one selected app, then chooses
 * how to proceed by platform level and service state. Below API 16, the first use shows a help
 * dialog whose OK button continues, and later uses hibernate at once. On API 16 and up, it
 * hibernates directly when the accessibility service is running. Otherwise it asks the user to
 * choose automatic or manual mode.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.accessibility.NotificationAccessibilityService;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class HibernateStartClickListener implements View.OnClickListener
{

	final HibernateActivity activity;

	HibernateStartClickListener(HibernateActivity hibernateactivity)
    {
        super();
        activity = hibernateactivity;
    }

	public final void onClick(View view)
	{
		boolean flag = false;
		EventLogger.logEvent(activity.getApplicationContext(), "clickBSave", "HiberSelectedApp");
		// Scans every item without stopping early; one selected item is enough to proceed.
		for (int i = 0; i < activity.appItems.size(); i++)
		{
			if (((HibernateAppItem) activity.appItems
					.get(i)).selected)
				flag = true;
		}
		if (!flag)
		{
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(activity.getApplicationContext(),
					activity.getString(R.string.please_select), 0).show();
		}else
		{
			// The else further down pairs with this SDK check, not with firstOpen, because the
			// firstOpen if already has its own else.
			if (Build.VERSION.SDK_INT < 16)
			if (activity.firstOpen)
			{
				new AlertDialog.Builder(activity).setTitle(activity
						.getString(R.string.start_hibernate_help))
						.setMessage(
								activity.getString(R.string.start_hibernate_details_bellow_android4_2))
						.setPositiveButton(
								activity.getString(R.string.ok),
								new StartHibernateDialogListener(this)).create().show();
				// show() does not wait for OK, so the flag is cleared and clearFirstOpen runs at
				// once. OK later calls hibernateSelectedApps.
				activity.getSharedPreferences(
						"launcher.oolauncher.androidolauncher.launcher.prefs",
						0).edit().putBoolean("first_open_hibernate_key", false)
						.commit();
				HibernateActivity.clearFirstOpen(activity);
			} else
			{
				HibernateActivity.hibernateSelectedApps(activity);
			}
			else
			if (NotificationAccessibilityService.running)
				HibernateActivity.hibernateSelectedApps(activity);
			else
			{
				// Automatic sends the user to accessibility settings, while manual hibernates
				// without the service.
				new AlertDialog.Builder(activity).setTitle(
						activity.getString(R.string.start_service)).setMessage(
						activity.getString(R.string.start_service_details))
						.setPositiveButton(activity.getString(R.string.auto),
								new AutoHibernateDialogListener(this))
						.setNegativeButton(
								activity.getString(R.string.manually),
								new ManualHibernateDialogListener(this)).create().show();
            }
		}
	}
}
