/*
 * This runs after an all-apps load. If resolveCallbacks still returns a target, it removes the
 * given items from the workspace; if not, it sets LauncherModel.allAppsFailed. It reads two
 * failure flags from default shared preferences and logs a success or failure event for each flag
 * that was set. At the end it writes load_allApps_fail back to false.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class AllAppsLoadRunnable implements Runnable {
    final LoaderTask owner;
    final LauncherCallbacks previous;
    final ArrayList toRemove;

    AllAppsLoadRunnable(LoaderTask m, LauncherCallbacks callbacks, ArrayList e) {
        owner = m;
        previous = callbacks;
        toRemove = e;
    }
    @Override
    public final void run() {
        long opTime = SystemClock.uptimeMillis();

        final LauncherCallbacks callbacks = owner.resolveCallbacks(previous);


        // When the app context is null, editor stays null and both flags stay false, so no
        // preference is read or written.
        Context context = LauncherApplication.getAppContext();
        SharedPreferences.Editor editor = null;
        SharedPreferences sp;
        boolean loadAllAppError = false;

        boolean isDrawerOpenBlank = false;
        if (null != context) {
            sp = PreferenceManager.getDefaultSharedPreferences(context);
            loadAllAppError = sp.getBoolean("load_allApps_fail", false);

            isDrawerOpenBlank = sp.getBoolean("drawer_open_blank", false);
            editor = sp.edit();
        }

        if(callbacks != null) {
            callbacks.removeItemsFromWorkspace(toRemove);

            // isDrawerOpenBlank can be true only when a context existed, so editor is non-null
            // here. The outcome is "succ" when the list holds at least one item.
            if (isDrawerOpenBlank) {
                EventLogger.logEvent(context, "drawer_opened_blank_pop_up_restart_para", toRemove.size() > 0 ? "succ" : "fail");
                editor.putBoolean("drawer_open_blank", false);
            }
            if(loadAllAppError) {
                EventLogger.logEvent(context, "allapp_load_fail_pop_up_restart_para", "succ");
            }
        } else {
            // If no callbacks remain, the load is marked failed on the model and the reason is
            // logged.
            LauncherModel.allAppsFailed = true;
            EventLogger.logEvent(LauncherApplication.getAppContext(), "allapp_load_fail_param", "bindAllApps_callback_null");

            if (null != editor) {
                editor.putInt("bindAllApps_calback_null", 2);

            }

            if (loadAllAppError) {
                EventLogger.logEvent(context, "allapp_load_fail_pop_up_restart_para", "fail");
            }

        }
        
        // This single commit also writes any values put above, such as drawer_open_blank and
        // bindAllApps_calback_null, together with the cleared failure flag.
        if (null != editor) {
            editor.putBoolean("load_allApps_fail", false).commit();
        }

    }
}
