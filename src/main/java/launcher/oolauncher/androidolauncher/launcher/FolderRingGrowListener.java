/*
 * Hides a folder icon's preview background when the ring starts growing, unless the folder is open
 * or the icon has no background.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderRingGrowListener extends AnimatorListenerAdapter
{
    FolderRingGrowListener(final FolderRingAnimator owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
        if (owner.folderIcon != null && !owner.folderIcon.getFolderInfo().opened && owner.folderIcon.previewBackground != null) {
            // Visibility 4 is View.INVISIBLE, so the background keeps its space in the layout
            // while hidden.
            owner.folderIcon.previewBackground.setVisibility(4);
        }
    }
    
    final FolderRingAnimator owner;
}
