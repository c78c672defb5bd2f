/*
 * Copies the value animator's current fraction into the view's animProgress field on every frame,
 * where the view's own code can read it.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.ValueAnimator;

final class AnimFractionListener implements ValueAnimator.AnimatorUpdateListener {
    final AnimatedIconView view;

    AnimFractionListener(AnimatedIconView animatedIconView) {
        this.view = animatedIconView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.view.animProgress = valueAnimator.getAnimatedFraction();
    }
}
