/*
 * Builds, but does not start, an animator that moves a folder preview item between the layout
 * positions of two cells. Positions come from the icon's FolderRingHost; for any other preview
 * host no animator is created and animator stays null, so callers must check before starting it.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

final class FolderIconAnimation
{
    float startX;
    float startY;
    float startSize;
    ValueAnimator animator;
    
    public FolderIconAnimation(final FolderIcon icon, final CellPosition cp, final int endCellX, final int endCellY, final int startCellX, final int startCellY, final int duration, final AnimatorListenerAdapter adapter) {
        if (icon.previewHost instanceof FolderRingHost) {
            final FolderRingHost folderRingHost = (FolderRingHost)icon.previewHost;
            // The drawable is set first so both computeParams calls see the item being moved.
            folderRingHost.params.drawable = cp.drawable;
            final CellPosition start = folderRingHost.computeParams(startCellX, startCellY, folderRingHost.params);
            // Start values are copied out before the second computeParams call, which gets the
            // same params object and so may overwrite them.
            startX = start.translateX;
            startY = start.translateY;
            startSize = start.scale;
            final CellPosition end = folderRingHost.computeParams(endCellX, endCellY, folderRingHost.params);
            final float endX = end.translateX;
            final float endY = end.translateY;
            final float endSize = end.scale;
            animator = AnimatorFactory.ofFloat(new float[] { 0.0f, 1.0f });
            animator.addUpdateListener(new FolderIconAnimationUpdater(this, cp, endY, endSize, endX, icon));
            animator.setDuration(duration);
            // Without an adapter, this animation does not toggle the host's animating flag.
            if (adapter != null) {
                animator.addListener(new FolderIconAnimationListener(this, folderRingHost, adapter));
            }
        }
    }
}
