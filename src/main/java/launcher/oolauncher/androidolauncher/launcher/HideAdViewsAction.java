package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

/**
 * Hides the promoted-apps row of a tools folder when no ad could be loaded.
 */
final class HideAdViewsAction implements Runnable {
    final Folder folder;

    HideAdViewsAction(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        if (folder.adLayout != null && folder.adLayout.getParent() instanceof View) {
            ((View) folder.adLayout.getParent()).setVisibility(View.GONE);
        }
    }
}
