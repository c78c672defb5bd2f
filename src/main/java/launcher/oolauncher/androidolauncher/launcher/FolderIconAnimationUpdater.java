/*
 * Per-frame listener for FolderIconAnimation that writes interpolated position and scale into a
 * shared CellPosition and then redraws the folder icon.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.ValueAnimator;

final class FolderIconAnimationUpdater implements ValueAnimator.AnimatorUpdateListener
{
    FolderIconAnimationUpdater(final FolderIconAnimation owner, final CellPosition startCellPosition, final float endY, final float endSize, final float endX, final FolderIcon icon) {
        this.owner = owner;
        this.startCellPosition = startCellPosition;
        this.endY = endY;
        this.endSize = endSize;
        this.endX = endX;
        this.icon = icon;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float animatedFraction = valueAnimator.getAnimatedFraction();
        // Each value runs from the end value at fraction 0 to the owner's start value at fraction
        // 1: endY 10, startY 30 and fraction 0.25 give 10 + 20 × 0.25 = 15.
        startCellPosition.translateY = this.endY + (owner.startY - this.endY) * animatedFraction;
        startCellPosition.scale = this.endSize + (owner.startSize - this.endSize) * animatedFraction;
        startCellPosition.translateX = this.endX + (owner.startX - this.endX) * animatedFraction;
        // Invalidating makes the icon repaint with the updated CellPosition.
        icon.invalidate();
    }
    
    final FolderIconAnimation owner;
    final CellPosition startCellPosition;
    final float endY;
    final float endSize;
    final float endX;
    final FolderIcon icon;
}
