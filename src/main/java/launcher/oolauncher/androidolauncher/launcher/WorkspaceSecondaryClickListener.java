/*
 * Click listener that forwards every click, whatever view it came from, to
 * Workspace.onSecondaryClick.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

final class WorkspaceSecondaryClickListener implements View.OnClickListener {
    final Workspace workspace;

    WorkspaceSecondaryClickListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onClick(View view) {
        workspace.onSecondaryClick();
    }
}
