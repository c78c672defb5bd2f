/*
 * Opens the system app-details settings screen for one CPU list row when that row's stop control
 * is tapped. CpuAppAdapter.getView creates one of these per row. It reaches the activity through
 * the adapter and logs a click event once the screen has started.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class AppDetailsClickListener implements View.OnClickListener
{
    final CpuAppInfo item;
    final CpuAppAdapter adapter;

    AppDetailsClickListener(CpuAppAdapter cpuappadapter, CpuAppInfo cpuappinfo)
    {
        super();
        adapter = cpuappadapter;
        item = cpuappinfo;
    }

    public final void onClick(View view)
    {
        // Builds a package: URI from the row's package name, so the settings screen opens that
        // app's page.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", item.packageName, null));
        intent.setFlags(0x10800000);
        try
        {
            adapter.activity.startActivity(intent);
            // Logging runs only if startActivity returned normally. Any exception, such as no
            // matching settings activity, is swallowed and nothing is logged.
            EventLogger.logEvent(adapter.activity.getApplicationContext(), "clickBSave", "CpuRefresh");
            return;
        }
        catch(Exception exception)
        {
            return;
        }
    }
}
