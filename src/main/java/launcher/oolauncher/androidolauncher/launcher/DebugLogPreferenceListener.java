/*
 * Handles the debug-log switch in the settings screen. Turning it on opens FileLogger if it is not
 * already open and shows a one-button notice dialog. It then writes the label, class and package
 * of each launcher activity to the log through Slog. Turning it off while the logger is open
 * archives the log and starts a send intent, attaching the archive when there is one.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

import java.io.File;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.log.FileLogger;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.util.Slog;

final class DebugLogPreferenceListener implements OnPreferenceChangeListener {
    final LauncherSetting setting;

    DebugLogPreferenceListener(LauncherSetting setting) {
        this.setting = setting;
    }

    /**
     * Returns true in every branch, so the preference always accepts and stores the new value,
     * whichever path runs.
     */
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.onPreferenceChanged(preference, newValue);
        // Assumes a boolean preference: any other value type fails the cast with a
        // ClassCastException.
        if (((Boolean) newValue).booleanValue()) {
            // Only the first switch-on, while the logger is closed, opens it and shows the notice.
            // A repeat switch-on skips both but still logs the apps.
            if (!FileLogger.isOpen()) {
                FileLogger.init(this.setting);
                DialogBuilder debugDialog = new DialogBuilder(this.setting);
                debugDialog.setPromptResId(R.string.pref_help_to_debug_title).setMessageColor(R.string.debug_notice_msg).addButton(R.string.confirm, new DebugNoticeClickListener(this, debugDialog)).show();
            }
            // Log every launchable activity into the debug log
            Intent mainIntent = new Intent("android.intent.action.MAIN", null);
            mainIntent.addCategory("android.intent.category.LAUNCHER");
            List<ResolveInfo> apps = null;
            PackageManager pManager = null;
            // A failure in either call is swallowed and leaves apps or pManager null, which skips
            // the logging loop below.
            try {
                pManager = this.setting.getPackageManager();
                apps = pManager.queryIntentActivities(mainIntent, 0);
            } catch (Exception e) {
            }
            if (!(pManager == null || apps == null)) {
                int size = apps.size();
                for (int i = 0; i < size; i++) {
                    ResolveInfo info = (ResolveInfo) apps.get(i);
                    Slog.log("Allapps", "Allapp___name=" + info.activityInfo.loadLabel(pManager).toString() + ", class=" + info.activityInfo.name + ", pkg=" + info.activityInfo.packageName);
                }
            }
        } else if (FileLogger.isOpen()) {
            // The archive name may be null, and then the mail goes out without an attachment.
            String zipFileName = FileLogger.archiveLog();
            Intent emailIntent = new Intent("android.intent.action.SEND");
            emailIntent.addFlags(268435456);
            String emailAddress = "feedback@launcher.example";
            // The subject carries the version name and version code joined by an underscore.
            String emailSubject = " KK Launcher debug log (" + AppUtils.getVersionName((Context) this.setting) + "_" + AppUtils.getVersionCode(this.setting) + ")";
            emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{emailAddress});
            emailIntent.putExtra("android.intent.extra.SUBJECT", emailSubject);
            emailIntent.putExtra("android.intent.extra.TEXT", "");
            if (zipFileName != null) {
                emailIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(zipFileName)));
            }
            emailIntent.setType("plain/text");
            // Failure to start the activity is swallowed, for example when no installed app
            // handles the send intent.
            try {
                this.setting.startActivity(emailIntent);
            } catch (Exception e2) {
            }
        }
        return true;
    }
}
