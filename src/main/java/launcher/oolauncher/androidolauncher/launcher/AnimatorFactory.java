package launcher.oolauncher.androidolauncher.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Factories for the animators of folders, rings, tabs and the widget resize frame.
 */
public final class AnimatorFactory {
    private AnimatorFactory() {
    }

    /** A plain value animator over the given values. */
    public static ValueAnimator ofFloat(float... values) {
        return ValueAnimator.ofFloat(values);
    }

    /** Animates a float property of the target. */
    public static ObjectAnimator ofFloat(Object target, String property, float... values) {
        return ObjectAnimator.ofFloat(target, property, values);
    }

    /** Animates several properties of a view at once. */
    public static ObjectAnimator ofPropertyValuesHolder(View target, PropertyValuesHolder... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, values);
    }

    /**
     * Animates properties of an object that is not a view (layout params); the given view is laid
     * out again at every frame.
     */
    public static ObjectAnimator createValuesAnimator(Object target, View view, PropertyValuesHolder... values) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, values);
        animator.addUpdateListener(new RequestLayoutUpdater(view));
        return animator;
    }

    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }
}
