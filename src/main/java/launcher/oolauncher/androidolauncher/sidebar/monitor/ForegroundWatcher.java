/*
 * Runs a background thread that samples the top activity every 10 seconds and tells a handler
 * whether this app or a home-screen activity is in front. It sends what 1000 or 1001 respectively
 * and mirrors the result in the static ownAppForeground flag. Any other foreground app produces no
 * message, so the last reported state stands. The handler is held weakly, and the loop runs until
 * stopWatching clears the running flag.
 */
package launcher.oolauncher.androidolauncher.sidebar.monitor;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Process;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ForegroundWatcher extends Thread {
    int tick;
    private Set homePackages;
    private Context context;
    private WeakReference handlerRef;
    private boolean running;
    /**
     * Shared by all instances and threads; it starts true and changes only when a pass sees this
     * app or a home activity in front.
     */
    public static boolean ownAppForeground = true;

    public ForegroundWatcher(Context context, Handler handler) {
        this.context = context;
        this.running = true;
        this.handlerRef = new WeakReference(handler);
    }

    /**
     * Asks only for the most recent task and returns null when the list is empty or the call
     * throws; the caller then skips that pass.
     */
    private static ComponentName getTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        ComponentName cn = null;

        try {
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

            if (taskInfo != null && taskInfo.size() > 0) {
                cn = taskInfo.get(0).topActivity;
            }
        } catch (Exception ignored) {
        }

        return cn;
    }

    /**
     * The loop sees this only at its next check, so a thread in its 10-second sleep keeps running
     * up to that long. The running check before sending stops a pass in progress from posting.
     */
    public void stopWatching() {
        this.running = false;
    }

    @Override
    public void run() {
        // 10 is the platform's background thread priority.
        Process.setThreadPriority(10);
        PackageManager pm = this.context.getPackageManager();

        while (this.running) {
            if (!this.running) {
                return;
            }

            ++this.tick;
            Context context = this.context;
            // If the handler has been garbage-collected, the pass sends nothing, but the thread
            // keeps looping until it is stopped.
            Handler handler = (Handler) this.handlerRef.get();
            if (handler != null) {
                ComponentName tileComponent = getTopActivity(this.context);
                if (tileComponent != null && this.running) {
                    if (context.getPackageName().equals(tileComponent.getPackageName())) {
                        handler.sendEmptyMessage(1000);
                        ownAppForeground = true;
                    } else {
                        // collect the home screen activities once
                        if (this.homePackages == null) {
                            try {
                                // The set is assigned before the query, so if the query throws the
                                // set stays non-null and the home list is not built again. Home
                                // apps installed later are not added either.
                                this.homePackages = new HashSet(32);
                                Intent homeIntent = new Intent("android.intent.action.MAIN");
                                homeIntent.addCategory("android.intent.category.HOME");
                                List homeActivities = pm.queryIntentActivities(homeIntent, 0);
                                if (homeActivities != null) {
                                    Iterator iterator = homeActivities.iterator();

                                    while (iterator.hasNext()) {
                                        ResolveInfo info = (ResolveInfo) iterator.next();
                                        ComponentName component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                                        this.homePackages.add(component);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        // Matching uses the full package-and-class name, so a non-home activity of
                        // a launcher package does not count as home.
                        if (this.homePackages != null && this.homePackages.contains(tileComponent)) {
                            ownAppForeground = false;
                            handler.sendEmptyMessage(1001);
                        }
                    }
                }
            }

            // An interrupt is only logged and the loop continues, so interrupting the thread does
            // not stop it.
            try {
                sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        super.run();
    }
}
