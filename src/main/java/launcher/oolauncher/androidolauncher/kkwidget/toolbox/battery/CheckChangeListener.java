/*
 * Copies a hibernate row's checkbox state into its HibernateAppItem when the box is tapped, so the
 * selection survives view recycling.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.view.View;
import android.widget.CheckBox;

final class CheckChangeListener implements View.OnClickListener
{

	final HibernateAppItem item;
	final HibernateAdapter adapter;

	CheckChangeListener(HibernateAdapter HibernateAdapter, HibernateAppItem hibernateappitem)
    {
        super();
        adapter = HibernateAdapter;
        item = hibernateappitem;
    }

	public final void onClick(View view)
	{
		CheckBox checkbox= (CheckBox)view;
		// Reads the box after the click has toggled it. HibernateStartClickListener later scans
		// these flags.
		item.selected = checkbox.isChecked();
	}
}
