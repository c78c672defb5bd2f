/*
 * Per-frame listener that grows the ring from the base size to 1.3 times wider and 1.15 times
 * taller, redrawing the layout when one is set.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.ValueAnimator;

final class FolderRingGrowUpdater implements ValueAnimator.AnimatorUpdateListener
{
    FolderRingGrowUpdater(final FolderRingAnimator owner, final int baseSize) {
        this.owner = owner;
        this.baseSize = baseSize;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float floatValue = (float)valueAnimator.getAnimatedValue();
        // At value 0.5 with baseSize 100: scaleX = 1.15 × 100 = 115 and scaleY = 1.075 × 100 =
        // 107.5.
        owner.scaleX = (1.0f + 0.3f * floatValue) * this.baseSize;
        owner.scaleY = (1.0f + 0.15f * floatValue) * this.baseSize;
        if (owner.cellLayout != null) {
            owner.cellLayout.invalidate();
        }
    }
    
    final FolderRingAnimator owner;
    final int baseSize;
}
