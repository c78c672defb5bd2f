/*
 * Change listener for the debug-logging switch. Turning it on opens the file log if it is not
 * already open, shows a notice dialog whose confirm button closes it through
 * DialogDismissListener, and writes each launchable activity to the log. Turning it off while the
 * log is open archives the log and passes it to a mail app as an attachment.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.Preference;

import java.io.File;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.log.FileLogger;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.util.Slog;

final class DebugToggleListener implements android.preference.Preference.OnPreferenceChangeListener {

    final AboutPreFragment fragment;

    DebugToggleListener(AboutPreFragment aboutprefragment) {
        fragment = aboutprefragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.logPreferenceChange(preference, newValue);
        // newValue must be a Boolean, as a two-state preference posts; any other type throws
        // ClassCastException.
        if (((Boolean)newValue).booleanValue()) {
            // Only a switch-on that finds the log closed opens it and shows the notice; if the log
            // is already open, only the activity dump runs again.
            if (!FileLogger.isOpen()) {
                FileLogger.init(fragment.getActivity());
                DialogBuilder dialogbuilder = new DialogBuilder(fragment.getActivity());
                dialogbuilder.setPromptResId(R.string.pref_help_to_debug_title).setMessageColor(R.string.debug_notice_msg).addButton(R.string.confirm, new DialogDismissListener(this, dialogbuilder)).show();
            }
            // Write every launchable activity to the debug log
            Intent launcherIntent = new Intent("android.intent.action.MAIN", null);
            launcherIntent.addCategory("android.intent.category.LAUNCHER");
            // Declared outside the try so the check below can see how far the lookup got. Any
            // exception leaves activities null, and the dump is then skipped.
            PackageManager packagemanager = null;
            List<ResolveInfo> activities;
            try {
                packagemanager = fragment.mContext.getPackageManager();
                activities = packagemanager.queryIntentActivities(launcherIntent, 0);
            }
            catch (Exception exception1) {
                activities = null;
            }
            if (packagemanager != null && activities != null) {
                int count = activities.size();
                for (int index = 0; index < count; index++) {
                    ResolveInfo resolveinfo = activities.get(index);
                    Slog.log("Allapps", (new StringBuilder("Allapp___name=")).append(resolveinfo.activityInfo.loadLabel(packagemanager).toString()).append(", class=").append(resolveinfo.activityInfo.name).append(", pkg=").append(resolveinfo.activityInfo.packageName).toString());
                }

            }
        } else
        if (FileLogger.isOpen()) {
            // Logging is switched off: mail the collected log
            String logPath = FileLogger.archiveLog();
            // The subject is the version name and code joined by an underscore, for example App
            // debug log (1.2_12).
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.addFlags(0x10000000);
            String emails[] = new String[1];
            emails[0] = "support@app.example";
            String subject = (new StringBuilder(" App debug log (")).append(AppUtils.getVersionName(fragment.getActivity())).append("_").append(AppUtils.getVersionCode(fragment.getActivity())).append(")").toString();
            sendIntent.putExtra("android.intent.extra.EMAIL", emails);
            sendIntent.putExtra("android.intent.extra.SUBJECT", subject);
            sendIntent.putExtra("android.intent.extra.TEXT", "");
            // The file is attached only when archiving returned a path; otherwise the mail goes
            // out with an empty body and no attachment.
            if (logPath != null)
                sendIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(logPath)));
            sendIntent.setType("plain/text");
            try {
                // Any failure to start a mail app, such as no activity handling the intent, is
                // caught, so the change still goes through.
                fragment.startActivity(sendIntent);
            }
            catch (Exception exception) { }
        }
        // Both branches return true, so the new switch value is always saved.
        return true;
    }
}
