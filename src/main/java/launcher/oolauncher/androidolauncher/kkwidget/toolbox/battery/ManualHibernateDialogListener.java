/*
 * Handles the manual choice in the dialog shown when the accessibility service is not running.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.content.DialogInterface;

import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class ManualHibernateDialogListener implements DialogInterface.OnClickListener
{

	/**
	 * The start button's listener; its activity supplies the context for logging and is passed to
	 * hibernateSelectedApps.
	 */
	final HibernateStartClickListener parent;

	ManualHibernateDialogListener(HibernateStartClickListener hibernatestartclicklistener)
    {
        super();
        parent = hibernatestartclicklistener;
    }

	/**
	 * The manual choice logs its event, then proceeds through hibernateSelectedApps without the
	 * accessibility service.
	 */
	public final void onClick(DialogInterface dialogInterface, int i)
	{
		EventLogger.logEvent(parent.activity.getApplicationContext(), "clickBSave", "HiberManual");
		HibernateActivity.hibernateSelectedApps(parent.activity);
	}

}
