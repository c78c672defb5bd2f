/*
 * Handles the automatic choice in the start-service dialog that HibernateStartClickListener shows
 * when the accessibility service is not running. It logs the choice and sends the user to the
 * system accessibility settings.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.HashMap;

import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class AutoHibernateDialogListener implements DialogInterface.OnClickListener
{

	/**
	 * The start button's listener that built the dialog; its activity supplies the context for
	 * logging and starts the settings screen.
	 */
	final HibernateStartClickListener parent;

	AutoHibernateDialogListener(HibernateStartClickListener hibernatestartclicklistener)
    {
        super();
        parent = hibernatestartclicklistener;
    }

	/**
	 * Only logs the event and opens the system accessibility settings. hibernateSelectedApps is not
	 * called from this path.
	 */
	public final void onClick(DialogInterface dialogInterface, int i)
	{
		HashMap hashmap = new HashMap();
		hashmap.put("type", "HiberAuto");
		EventLogger.logEvent(parent.activity.getApplicationContext(), "clickBSave", "HiberAuto");
		parent.activity.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
	}
}
