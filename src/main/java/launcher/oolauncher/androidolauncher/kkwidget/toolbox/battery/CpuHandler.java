/*
 * Finishes a CPU scan when message 2 arrives, on the looper of the thread that created the
 * handler. It stops the sweep animation, sorts and shows the app list, hides the scan widgets and
 * notifies the activity.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.os.Handler;
import android.os.Message;

import java.util.Collections;

final class CpuHandler extends Handler
{
	final CPUMonitorActivity activity;

	CpuHandler(CPUMonitorActivity cpumonitoractivity)
	{
		super();
		activity = cpumonitoractivity;
	}

	public final void handleMessage(Message message)
	{
    
                switch (message.what)
                {
                case 2: // '\002'
                    // Removes sweepTask callbacks queued on this handler before the list replaces
                    // the scan view.
                    removeCallbacks(activity.sweepTask);
                    // Sorts highest rate first before the adapter is set, so the first layout
                    // already shows the sorted order.
                    Collections.sort(activity.apps, new CpuRateComparator(this));
                    activity.listView.setAdapter(activity.adapter);
                    activity.countdownText.setVisibility(8);
                    activity.scanProgress.setVisibility(8);
                    activity.scanHint.setVisibility(8);
                    CPUMonitorActivity.onListShown(activity);
                    break;
                }
               super.handleMessage(message);
      
	}
}
