/*
 * Per-frame listener that blends a FolderBackgroundRing's scale and alpha from the values captured
 * at animation start toward the targets, then rebuilds its clip path.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.ValueAnimator;

final class FolderBackgroundRingUpdater implements ValueAnimator.AnimatorUpdateListener
{
    FolderBackgroundRingUpdater(final FolderBackgroundRing owner, final float targetScale, final float startScale, final float targetAlpha, final float startAlpha) {
        this.owner = owner;
        this.targetScale = targetScale;
        this.startScale = startScale;
        this.targetAlpha = targetAlpha;
        this.startAlpha = startAlpha;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float animatedFraction = valueAnimator.getAnimatedFraction();
        // Linear blend on the interpolated fraction: starting at scale 1.0 toward 1.25, a fraction
        // of 0.4 gives 1.0 + 0.4 × 0.25 = 1.1; alpha follows the same formula.
        owner.scale = targetScale * animatedFraction + (1.0f - animatedFraction) * startScale;
        owner.alpha = targetAlpha * animatedFraction + (1.0f - animatedFraction) * startAlpha;
        owner.updatePath();
    }
    
    final FolderBackgroundRing owner;
    final float targetScale;
    final float startScale;
    final float targetAlpha;
    final float startAlpha;
}
