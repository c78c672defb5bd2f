package launcher.oolauncher.androidolauncher.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import launcher.oolauncher.androidolauncher.launcher.util.IoUtils;

/**
 * Device memory figures for the boost/cleanup widgets, toolbar and sidebar, and the memory boost
 * itself.
 */
public final class MemoryInfo {
    /** Total RAM in bytes (MemTotal of /proc/meminfo), 0 if it can't be read. */
    public static long getTotalMemory() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024L;
                }
            }
        } catch (IOException e) {
        } catch (NumberFormatException e) {
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return 0L;
    }

    /** RAM available to apps now, in bytes. */
    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * The boost: ends the background processes of the installed apps (not system apps, not this
     * launcher), which frees their memory.
     */
    public static void releaseMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo app : apps) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !app.packageName.equals(context.getPackageName())) {
                manager.killBackgroundProcesses(app.packageName);
            }
        }
    }
}
