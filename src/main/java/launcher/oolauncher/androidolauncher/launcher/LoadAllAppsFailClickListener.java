/*
 * Click handler that stores the load_allApps_fail flag in the default shared preferences, calls a
 * helper with the application context, and then kills its own process.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class LoadAllAppsFailClickListener implements View.OnClickListener {
    final Launcher launcher;
    final DialogBuilder listener;

    LoadAllAppsFailClickListener(final Launcher launcher, final DialogBuilder listener) {
        this.launcher = launcher;
        this.listener = listener;
    }

    public final void onClick(final View view) {
        // commit() writes synchronously, so the flag is already stored when the process is killed
        // two lines below.
        PreferenceManager.getDefaultSharedPreferences(this.launcher.getApplicationContext()).edit().putBoolean("load_allApps_fail", true).commit();
        com.b.a.b.c(this.launcher.getApplicationContext());
        Process.killProcess(Process.myPid());
        this.listener.dismiss();
    }
}
