/*
 * When the ring finishes shrinking, removes it from its CellLayout and makes the folder icon's
 * preview background visible again, undoing what FolderRingGrowListener hid.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FolderRingShrinkListener extends AnimatorListenerAdapter
{
    FolderRingShrinkListener(final FolderRingAnimator owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        // Each step is skipped when its target is null.
        if (owner.cellLayout != null) {
            owner.cellLayout.hideFolderRing(owner);
        }
        if (owner.folderIcon != null && owner.folderIcon.previewBackground != null) {
            owner.folderIcon.previewBackground.setVisibility(View.VISIBLE);
        }
    }
    
    final FolderRingAnimator owner;
}
