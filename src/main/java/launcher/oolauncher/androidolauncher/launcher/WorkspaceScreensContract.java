package launcher.oolauncher.androidolauncher.launcher;

import android.net.Uri;

/**
 * Only a notify=true URI is defined for workspace screens.
 */
final class WorkspaceScreensContract implements LauncherColumns {
    static final Uri WORKSPACE_SCREENS_URI = Uri.parse("content://launcher.oolauncher.androidolauncher.launcher.settings/workspaceScreens?notify=true");
}
