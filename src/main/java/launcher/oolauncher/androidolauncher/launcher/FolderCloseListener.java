/*
 * Tracks a folder's close animation: at start it announces the close for accessibility and sets
 * animationState to 1; at end it completes the close through Folder.onCloseComplete and sets
 * animationState to 0.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import launcher.oolauncher.androidolauncher.R;

final class FolderCloseListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animation) {
        Folder.onCloseComplete(folder);
        // The layer type is reset here only when animateClose is false.
        if (!animateClose) {
            folder.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        folder.animationState = 0;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        Folder.sendAccessibilityAnnouncement(folder, folder.getContext().getString(R.string.folder_closed));
        folder.animationState = 1;
    }

    FolderCloseListener(Folder folder, boolean animateClose) {
        this.folder = folder;
        this.animateClose = animateClose;
    }

    final Folder folder;
    final boolean animateClose;
}
