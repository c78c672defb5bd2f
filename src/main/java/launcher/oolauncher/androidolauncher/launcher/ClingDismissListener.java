package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

/**
 * Hides the tip overlay when it is tapped.
 */
final class ClingDismissListener implements View.OnClickListener {
    final Launcher launcher;

    ClingDismissListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        launcher.dismissFolderCling(v);
    }
}
