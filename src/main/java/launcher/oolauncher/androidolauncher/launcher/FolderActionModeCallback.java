package launcher.oolauncher.androidolauncher.launcher;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Keeps the text-selection action bar away from the folder name field: renaming is plain typing.
 */
final class FolderActionModeCallback implements ActionMode.Callback {
    final Folder folder;

    FolderActionModeCallback(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
    }
}
