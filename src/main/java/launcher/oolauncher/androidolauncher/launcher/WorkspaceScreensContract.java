package launcher.oolauncher.androidolauncher.launcher;

import android.net.Uri;

/**
 * The workspaceScreens table: one row per desktop page, ordered by screenRank. Only a notify=true
 * URI is defined.
 */
final class WorkspaceScreensContract implements LauncherColumns {
    static final String SCREEN_RANK = "screenRank";
    static final Uri WORKSPACE_SCREENS_URI = Uri.parse("content://launcher.oolauncher.androidolauncher.launcher.settings/workspaceScreens?notify=true");
}
