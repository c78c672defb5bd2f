/*
 * Click listener that forwards every click, whatever view it came from, to
 * Workspace.onPrimaryClick.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

final class WorkspacePrimaryClickListener implements View.OnClickListener {
    final Workspace workspace;

    WorkspacePrimaryClickListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onClick(View view) {
        workspace.onPrimaryClick();
    }
}
