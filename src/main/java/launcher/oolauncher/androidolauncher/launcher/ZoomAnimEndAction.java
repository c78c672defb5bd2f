package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

/**
 * After the zoom-in opening, the folder draws without its hardware layer again.
 */
final class ZoomAnimEndAction implements Runnable {
    final Folder folder;

    ZoomAnimEndAction(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
