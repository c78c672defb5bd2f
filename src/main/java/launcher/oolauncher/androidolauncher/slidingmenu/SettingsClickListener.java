/*
 * On a click, notifies the sidebar settings container, opens SettingsActivity with the source
 * "Sidebar" and logs the event.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.Context;
import android.view.View;

import launcher.oolauncher.androidolauncher.stats.EventLogger;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class SettingsClickListener implements android.view.View.OnClickListener {

  final SidebarSettingsContainerView container;
  final Context context;

  SettingsClickListener(SidebarSettingsContainerView container, Context context){
    this.container = container;
    this.context = context;
  }

  @Override
  public final void onClick(View view) {

    this.container.onSettingsClick();

    // A failed launch is swallowed. By then the container callback has already run, and the event
    // is still logged.
    try {
      SettingsActivity.start(this.context, "Sidebar");
    } catch (Exception e) {
    }

    EventLogger.logEvent(this.container.context, "Sidebar", "Sidebar_setting");
    return;
  }
}
