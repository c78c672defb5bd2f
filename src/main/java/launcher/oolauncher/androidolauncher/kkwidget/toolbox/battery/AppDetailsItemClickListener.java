/*
 * Does the same settings-screen launch as AppDetailsClickListener, but for a tap anywhere on a CPU
 * list row. The app is taken from the tapped list position instead of being captured when the row
 * was bound.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class AppDetailsItemClickListener implements AdapterView.OnItemClickListener
{
    final CPUMonitorActivity activity;

    AppDetailsItemClickListener(CPUMonitorActivity cpumonitoractivity)
    {
        super();
        activity = cpumonitoractivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // getItemAtPosition goes to the adapter's getItem. CpuAppAdapter returns
        // activity.apps.get(i), so the cast holds while that adapter backs the list.
        CpuAppInfo cpuappinfo = (CpuAppInfo)adapterview.getItemAtPosition(i);
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", cpuappinfo.packageName, null));
        intent.setFlags(0x10800000);
        try
        {
            activity.startActivity(intent);
            // A failed launch jumps to the catch before this line, so only successful opens are
            // logged.
            EventLogger.logEvent(activity.getApplicationContext(), "clickBSave", "CpuRefresh");
            return;
        }
        catch(Exception exception)
        {
            return;
        }
    }
}
