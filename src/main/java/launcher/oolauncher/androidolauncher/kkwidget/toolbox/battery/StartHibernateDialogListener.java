package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.content.DialogInterface;

final class StartHibernateDialogListener implements DialogInterface.OnClickListener
{

	final HibernateStartClickListener parent;

	StartHibernateDialogListener(HibernateStartClickListener hibernatestartclicklistener)
    {
        super();
        parent = hibernatestartclicklistener;
    }

	/**
	 * OK on the first-run help dialog proceeds through hibernateSelectedApps. The button index is
	 * ignored.
	 */
	public final void onClick(DialogInterface dialogInterface, int i)
	{
		HibernateActivity.hibernateSelectedApps(parent.activity);
	}
}
