/*
 * Opens the drawer menu on click when the tab host's context is a Launcher. In any other context,
 * the click does nothing.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

final class OpenLauncherClickListener implements View.OnClickListener {
    final AppsCustomizeTabHost host;

    OpenLauncherClickListener(AppsCustomizeTabHost appsCustomizeTabHost) {
        this.host = appsCustomizeTabHost;
    }

    @Override
    public final void onClick(View view) {
        if (this.host.context instanceof Launcher) {
            ((Launcher) this.host.context).openDrawerMenu();
        }
    }
}
