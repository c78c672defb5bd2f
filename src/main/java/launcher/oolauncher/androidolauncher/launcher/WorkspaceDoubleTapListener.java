/*
 * Handles a double tap on the workspace, and only acts when workspace gestures are enabled. The
 * static Workspace.useLauncherGestures flag decides between two outcomes: run launcher gesture
 * action 7, or open the settings screen with the key "gueture".
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.util.LauncherGestures;

final class WorkspaceDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final Workspace workspace;

    WorkspaceDoubleTapListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (workspace.gesturesEnabled) {
            if (Workspace.useLauncherGestures) {
                LauncherGestures.runGestureAction(7, workspace.launcher);
            } else {
                SettingsActivity.open(workspace.launcher, "gueture");
            }
        }
        // Whichever branch ran, the result comes from the base listener, which returns false, so
        // the tap is not reported as consumed.
        return super.onDoubleTap(e);
    }
}
