/*
 * Forwards a click to the hosting Launcher, passing the paged view's app item list for
 * addShortcuts. When the tab host's context is not a Launcher, the click is ignored.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

import java.util.List;

final class AddShortcutsClickListener implements View.OnClickListener {
    final AppsCustomizeTabHost host;

    AddShortcutsClickListener(AppsCustomizeTabHost appsCustomizeTabHost) {
        this.host = appsCustomizeTabHost;
    }

    @Override
    public final void onClick(View view) {
        if (this.host.context instanceof Launcher) {
            ((Launcher) this.host.context).addShortcuts((List) this.host.pagedView.appItems);
        }
    }
}
