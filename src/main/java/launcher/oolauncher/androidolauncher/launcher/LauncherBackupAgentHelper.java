package launcher.oolauncher.androidolauncher.launcher;

import android.app.backup.BackupAgentHelper;
import android.app.backup.FileBackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;

/**
 * System backup of the desktop: the launcher database (favorites and pages) and the settings
 * files are backed up and restored.
 */
public class LauncherBackupAgentHelper extends BackupAgentHelper {
    @Override
    public void onCreate() {
        // File paths are relative to the files directory; the database lives beside it.
        addHelper("desktop", new FileBackupHelper(this, "../databases/" + DatabaseHelper.DATABASE_NAME));
        addHelper("settings", new SharedPreferencesBackupHelper(this, getPackageName() + "_preferences",
                "launcher.oolauncher.androidolauncher.launcher.prefs"));
    }
}
