/*
 * Per-frame listener that reverses the grow, taking the ring from 1.3 by 1.15 times the base size
 * back down to the base size and redrawing the layout when one is set.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.ValueAnimator;

final class FolderRingShrinkUpdater implements ValueAnimator.AnimatorUpdateListener
{
    FolderRingShrinkUpdater(final FolderRingAnimator owner, final int baseSize) {
        this.owner = owner;
        this.baseSize = baseSize;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float floatValue = (float)valueAnimator.getAnimatedValue();
        // Using 1 - value reverses the grow curve: for baseSize 100, value 0 gives 130 by 115 and
        // value 1 gives 100 by 100.
        owner.scaleX = (1.0f + 0.3f * (1.0f - floatValue)) * this.baseSize;
        owner.scaleY = (1.0f + 0.15f * (1.0f - floatValue)) * this.baseSize;
        if (owner.cellLayout != null) {
            owner.cellLayout.invalidate();
        }
    }
    
    final FolderRingAnimator owner;
    final int baseSize;
}
