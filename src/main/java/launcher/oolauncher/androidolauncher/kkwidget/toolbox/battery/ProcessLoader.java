/*
 * Refreshes the CPU monitor's process list through the AndroidProcesses library, then builds the
 * app list in one of two ways depending on API level.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import java.util.ArrayList;

final class ProcessLoader implements Runnable
{
    final CPUMonitorActivity activity;

    ProcessLoader(CPUMonitorActivity cpumonitoractivity)
    {
        super();
        activity = cpumonitoractivity;
    }

    public final void run()
    {
        // Empties the previous list before the field is replaced.
        if(activity.processes!=null) 
        	activity.processes.clear();
       
        activity.processes = (ArrayList) com.jaredrummler.android.processes.AndroidProcesses.getRunningAppProcessInfo(activity.getApplicationContext());
        // API 24 and up builds the list without CPU rates, matching the rate column that
        // CpuAppAdapter hides there.
        if(android.os.Build.VERSION.SDK_INT>=24)
        	CPUMonitorActivity.buildListWithoutCpu(activity);
        else
            CPUMonitorActivity.buildListWithCpu(activity);
    }
}
