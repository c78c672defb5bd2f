/*
 * Interpolates linearly between two rects, two scales and two alphas on each frame. Motion and
 * alpha can ease on separate curves, and the view follows any horizontal scroll of an anchor view.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;

/** Per frame of animateView: position, scale and alpha of the moving view. */
final class DragLayerMoveUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final View view;
    private final Rect from;
    private final Rect to;
    private final float initScale;
    private final float finalScale;
    private final float initAlpha;
    private final float finalAlpha;
    private final Interpolator motionInterpolator;
    private final Interpolator alphaInterpolator;
    private final View anchorView;
    private final float anchorStartX;

    DragLayerMoveUpdater(View view, Rect from, Rect to, float initScale, float finalScale, float finalAlpha,
                    Interpolator motionInterpolator, Interpolator alphaInterpolator, View anchorView) {
        this.view = view;
        // The rects are copied, so later changes by the caller do not move the animation.
        this.from = new Rect(from);
        this.to = new Rect(to);
        this.initScale = initScale;
        this.finalScale = finalScale;
        // Alpha starts from the view's alpha at the time the updater is built.
        this.initAlpha = view.getAlpha();
        this.finalAlpha = finalAlpha;
        this.motionInterpolator = motionInterpolator;
        this.alphaInterpolator = alphaInterpolator;
        this.anchorView = anchorView;
        this.anchorStartX = anchorView != null ? anchorView.getScrollX() : 0;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float p = animation.getAnimatedFraction();
        // Without an interpolator the fraction is used as it is, which gives linear progress.
        float motion = motionInterpolator != null ? motionInterpolator.getInterpolation(p) : p;
        float alpha = alphaInterpolator != null ? alphaInterpolator.getInterpolation(p) : p;
        // If the anchor scrolled 50 px to the right since the start, the view shifts 50 px left
        // along with its content; vertical scroll is not followed.
        float anchorShift = anchorView != null ? anchorStartX - anchorView.getScrollX() : 0;
        // Only the left and top of the rects are used: with from.left 100, to.left 300 and motion
        // 0.5, the view sits at 200.
        view.setTranslationX(from.left + (to.left - from.left) * motion + anchorShift);
        view.setTranslationY(from.top + (to.top - from.top) * motion);
        // Scale follows the motion curve, not the alpha curve.
        float scale = initScale + (finalScale - initScale) * motion;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(initAlpha + (finalAlpha - initAlpha) * alpha);
    }
}
