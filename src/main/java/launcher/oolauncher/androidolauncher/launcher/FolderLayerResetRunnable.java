/*
 * Runnable that removes any layer from a folder's content layout.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

final class FolderLayerResetRunnable implements Runnable {
    @Override
    public final void run() {
        folder.contentLayout.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    FolderLayerResetRunnable(Folder folder) {
        this.folder = folder;
    }

    final Folder folder;
}
