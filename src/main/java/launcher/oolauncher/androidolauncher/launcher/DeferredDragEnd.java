package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

/**
 * The end of a drag that came while the folder's animation was locked; replayed by
 * Folder.setAcceptingDrop.
 */
final class DeferredDragEnd implements Runnable {
    final Folder folder;
    final View target;
    final DragObject dragObject;
    final boolean isFlingToDelete;
    final boolean success;

    DeferredDragEnd(Folder folder, View target, DragObject dragObject, boolean isFlingToDelete, boolean success) {
        this.folder = folder;
        this.target = target;
        this.dragObject = dragObject;
        this.isFlingToDelete = isFlingToDelete;
        this.success = success;
    }

    @Override
    public final void run() {
        folder.onDropCompleted(target, dragObject, isFlingToDelete, success);
    }
}
