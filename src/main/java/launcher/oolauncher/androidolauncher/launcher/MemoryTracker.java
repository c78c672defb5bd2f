package launcher.oolauncher.androidolauncher.launcher;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.os.IBinder;
import android.os.Process;

/**
 * Debug service that samples the launcher process's memory (total PSS, in kB) every five seconds
 * while it runs. MemoryDumpActivity binds it to write a heap dump.
 */
public class MemoryTracker extends Service {
    final MemoryTrackerHandler handler = new MemoryTrackerHandler(this);
    /** The last sampled total PSS in kB. */
    int totalPss;
    /** When the last sample was taken (System.currentTimeMillis). */
    long sampleTime;

    @Override
    public void onCreate() {
        super.onCreate();
        handler.sendEmptyMessage(1);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MemoryTrackerBinder(this);
    }

    @Override
    public void onDestroy() {
        handler.sendEmptyMessage(2);
        super.onDestroy();
    }

    /** Takes one memory sample of this process. */
    final void update() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[] { Process.myPid() });
        if (infos != null && infos.length > 0 && infos[0] != null) {
            totalPss = infos[0].getTotalPss();
        }
        sampleTime = System.currentTimeMillis();
    }
}
