/*
 * On click, hides the drawer guide view and records through SettingsHelper that the guide has been
 * shown.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class TabCloseClickListener implements View.OnClickListener {
    final AppsCustomizeTabHost host;

    TabCloseClickListener(AppsCustomizeTabHost appsCustomizeTabHost) {
        this.host = appsCustomizeTabHost;
    }

    @Override
    public final void onClick(View view) {
        // 8 is View.GONE, so the guide also stops taking layout space.
        this.host.drawerGuideView.setVisibility(8);
        SettingsHelper.markDrawerGuideShown(this.host.context);
    }
}
