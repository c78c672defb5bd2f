package launcher.oolauncher.androidolauncher.launcher.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * Process helpers. The launcher's main process is the one named after the package; services
 * declared with android:process run in others.
 */
public final class ProcessUtil {
    /**
     * Returns the name of the process with the given pid, or null when it cannot be found.
     */
    public static String getProcessName(Context context, int pid) {
        if (pid == android.os.Process.myPid() && Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
