/*
 * Runs when a folder's close animation ends. It redraws the cells of the CellLayout that holds the
 * folder, then removes the launcher's animating view from the reveal view and shows the folder
 * icon again. A null container makes the whole handler do nothing.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class FolderCloseAnimatorListener extends AnimatorListenerAdapter {

    final Launcher launcher;
    final ViewGroup container;
    final FolderIcon folderIcon;

    FolderCloseAnimatorListener(final Launcher launcher, final ViewGroup container, final FolderIcon folderIcon) {
        this.launcher = launcher;
        this.container = container;
        this.folderIcon = folderIcon;
    }

    public final void onAnimationEnd(final Animator animator) {
        if (this.container != null) {
            if (this.container instanceof CellLayout) {
                final CellLayout cellLayout = (CellLayout) this.container;
                cellLayout.invalidateCells();
            } else {
                // For a container that is not a CellLayout, its grandparent is checked instead.
                // instanceof is false for null, so a missing grandparent just skips the redraw.
                final ViewGroup viewGroup = (ViewGroup) this.container.getParent().getParent();
                if (viewGroup != null && viewGroup instanceof CellLayout) {
                    final CellLayout cellLayout2 = (CellLayout) viewGroup;
                    cellLayout2.invalidateCells();
                }
            }
            // This step runs only when a container was given, and it puts the real folder icon
            // back in place of the animated copy.
            this.launcher.revealView.removeView(this.launcher.animatingView);
            this.folderIcon.setVisibility(View.VISIBLE);
        }
    }
}
