/*
 * Item click handler for a list of launchers. When enabled, it logs a clickImportLauncher event
 * with the display name of the clicked LauncherInfo.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import launcher.oolauncher.androidolauncher.launcher.importer.LauncherInfo;

public final class ImportLauncherItemClickListener implements AdapterView.OnItemClickListener {
    final boolean enabled;
    final List items;
    final Context context;

    public ImportLauncherItemClickListener(boolean enabled, List list, Context context) {
        this.enabled = enabled;
        items = list;
        this.context = context;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (enabled) {
            // position indexes items directly, so the list must follow the adapter's order and
            // hold LauncherInfo objects. When disabled, a click does nothing.
            LauncherSetting.logEvent("clickImportLauncher", ((LauncherInfo) items.get(position)).getDisplayName(), context);
        }
    }
}
