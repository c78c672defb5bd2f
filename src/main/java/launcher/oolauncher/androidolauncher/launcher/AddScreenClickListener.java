package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

/** A tap on edit mode's "+" page keeps it as a new empty desktop page. */
final class AddScreenClickListener implements View.OnClickListener {
    final Workspace workspace;

    AddScreenClickListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void onClick(View view) {
        workspace.keepAddPage();
    }
}
