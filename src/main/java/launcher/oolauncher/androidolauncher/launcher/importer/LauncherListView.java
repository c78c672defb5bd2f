/*
 * Lists importable launchers and asks for confirmation before importing one: the adapter draws
 * rows from launchers, a tap goes through LauncherItemClickListener, and the dialog's yes button
 * starts ImportTask via ImportConfirmListener.
 */
package launcher.oolauncher.androidolauncher.launcher.importer;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import launcher.oolauncher.androidolauncher.R;

public final class LauncherListView extends ListView {
    Context context;

    List launchers;

    LayoutInflater inflater;

    public LauncherListView(Context context, List launchers,
            AdapterView.OnItemClickListener listener) {
        super(context);
        this.context = context;
        this.launchers = launchers;
        // layout_inflater is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        setAdapter(new LauncherListAdapter(this));
        setOnItemClickListener(new LauncherItemClickListener(this, listener));
    }

    /**
     * The no button has no listener, so it only closes the dialog; nothing is imported unless yes
     * is picked.
     */
    protected void showImportDialog(final LauncherInfo launcher) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                R.style.HoloLightAlertDialog);
        builder.setTitle(R.string.notice);
        builder.setMessage(R.string.import_desktop_warning_msg);
        builder.setPositiveButton(R.string.yes, new ImportConfirmListener(this, launcher));
        builder.setNegativeButton(R.string.no, null);
        builder.show();
    }
}
