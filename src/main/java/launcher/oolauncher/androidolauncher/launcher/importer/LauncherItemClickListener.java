/*
 * Wraps the caller's item click listener: a tap first notifies it, then opens the import
 * confirmation for the launcher at the tapped position, which indexes owner.launchers the same way
 * the adapter does.
 */
package launcher.oolauncher.androidolauncher.launcher.importer;

import android.view.View;
import android.widget.AdapterView;

final class LauncherItemClickListener implements AdapterView.OnItemClickListener {
    final LauncherListView owner;

    final AdapterView.OnItemClickListener listener;

    LauncherItemClickListener(LauncherListView owner, AdapterView.OnItemClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        listener.onItemClick(parent, view, position, id);

        final LauncherInfo launcher = (LauncherInfo)owner.launchers.get(position);
        owner.showImportDialog(launcher);
    }
}
