/*
 * Per-frame step of a FolderPreview6 insert animation: it maps the animated fraction onto
 * owner.animItem, between the start point and endItem, then asks the folder icon to redraw.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.ValueAnimator;

final class FolderPreview6Updater
        implements ValueAnimator.AnimatorUpdateListener {
    final FolderPreview6 owner;
    final float startX;
    final CellPosition endItem;
    final float startY;

    FolderPreview6Updater(FolderPreview6 owner, float startX, CellPosition endItem, float startY) {
        this.owner = owner;
        this.startX = startX;
        this.endItem = endItem;
        this.startY = startY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator ofFloat) {
        // The animator comes from ofFloat(0, 1), so the animated value is a Float fraction.
        float f = (Float) ofFloat.getAnimatedValue();
        // A linear move: startY 30, an end y of 10 and fraction 0.25 give 25.
        this.owner.animItem.x = startX + f * (endItem.x - startX);
        this.owner.animItem.y = startY + f * (endItem.y - startY);
        // Scale goes from 1 to endItem.scale; with an end of 0.255 it is 0.62775 halfway.
        this.owner.animItem.scale = ((endItem.scale - 1.0f) * f) + 1.0f;
        // Invalidating triggers a redraw, and drawPreview paints animItem while animating is set.
        owner.folderIcon.invalidate();
    }
}
