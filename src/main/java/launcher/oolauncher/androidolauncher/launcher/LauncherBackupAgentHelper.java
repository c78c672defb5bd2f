package launcher.oolauncher.androidolauncher.launcher;

import android.app.backup.BackupAgentHelper;

/**
 * onCreate adds no helpers, so this agent has nothing to back up or restore.
 */
public class LauncherBackupAgentHelper extends BackupAgentHelper {
    // No backup helpers are registered.
    @Override
    public void onCreate() {
    }
}
