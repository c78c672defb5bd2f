/*
 * Shows a hibernate notice row's explanatory dialog when the row is tapped.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.app.AlertDialog;
import android.view.View;

final class NoticeDialogClickListener implements View.OnClickListener
{
    final AlertDialog.Builder builder;
    final HibernateAdapter adapter;

    NoticeDialogClickListener(HibernateAdapter HibernateAdapte, android.app.AlertDialog.Builder builder1)
    {
        super();
        adapter = HibernateAdapte;
        builder = builder1;
    }

    public final void onClick(View view)
    {
        // Creates a new dialog from the shared builder on every tap, so each tap shows a dialog of
        // its own.
        AlertDialog alertdialog = builder.create();
        alertdialog.show();
    }
}
