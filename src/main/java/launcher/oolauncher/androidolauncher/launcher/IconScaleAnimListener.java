/*
 * Moves and scales an icon view on each frame of a value animator. Each frame reads the animator's
 * float value f, moves the view toward f times the total offset (deltaX, deltaY), and sets its
 * scale linearly from startScale at f = 0 to endScale at f = 1.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.ValueAnimator;

final class IconScaleAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final AnimatedIconView view;
    final float deltaX;
    final float deltaY;
    final float startScale;
    final float endScale;

    IconScaleAnimListener(AnimatedIconView animatedIconView, float deltaX, float deltaY, float startScale, float endScale) {
        this.view = animatedIconView;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.startScale = startScale;
        this.endScale = endScale;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // The step is the whole-pixel distance still owed this frame. For example, deltaX 100, f
        // 0.35 and offsetX 30 give a step of 5 and a new offsetX of 35.
        int stepX = (int) (this.deltaX * floatValue - this.view.offsetX);
        int stepY = (int) (this.deltaY * floatValue - this.view.offsetY);
        this.view.offsetX = this.view.offsetX + stepX;
        this.view.offsetY = this.view.offsetY + stepY;
        this.view.setScaleX(this.startScale + ((this.endScale - this.startScale) * floatValue));
        this.view.setScaleY(this.startScale + ((this.endScale - this.startScale) * floatValue));
        // The fade from 1 toward the shared static targetAlpha runs only when targetAlpha is not
        // 1.
        if (AnimatedIconView.targetAlpha != 1.0f) {
            this.view.setAlpha((1.0f - floatValue) + (AnimatedIconView.targetAlpha * floatValue));
        }
        // Once the view is detached, the animator is cancelled and this frame's translation is
        // skipped. Offsets and scale above are already updated.
        if (this.view.getParent() == null) {
            valueAnimator.cancel();
            return;
        }
        this.view.setTranslationX(((float) stepX) + this.view.getTranslationX());
        this.view.setTranslationY(this.view.getTranslationY() + ((float) stepY));
    }
}
