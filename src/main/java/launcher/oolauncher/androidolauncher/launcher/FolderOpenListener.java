/*
 * Tracks a folder's open animation: at start it announces the grid size for accessibility and sets
 * animationState to 1; at end it sets the state to 2, runs the follow-up actions and releases the
 * layers used while animating.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import launcher.oolauncher.androidolauncher.R;

final class FolderOpenListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animation) {
        folder.animationState = 2;

        if (folder.openAnimationEnd != null) {
            folder.openAnimationEnd.run();
        }

        Cling cling = folder.launcher.getCling();
        if (cling != null) {
            cling.prepare();
            // The folder is raised first and the cling after it, leaving the cling on top.
            folder.bringToFront();
            cling.bringToFront();
        }

        folder.post(folder.openCompleteAction);

        if (folder.closeAnimationEnd != null) {
            // Runs 3000 ms after the open completes, and only when a close action is set.
            folder.postDelayed(folder.closeAnimationEnd, 3000);
        }

        // The folder and its content container both return to no layer once the animation is done.
        folder.setLayerType(View.LAYER_TYPE_NONE, null);
        folder.contentContainer.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        Folder.sendAccessibilityAnnouncement(folder, String.format(folder.getContext().getString(R.string.folder_opened),
                folder.contentLayout.getCountX(), folder.contentLayout.getCountY()));
        folder.animationState = 1;
    }

    FolderOpenListener(Folder folder) {
        this.folder = folder;
    }

    final Folder folder;
}
