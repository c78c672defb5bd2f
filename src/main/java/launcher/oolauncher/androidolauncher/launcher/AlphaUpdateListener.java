/*
 * Forwards each frame's animated value to two views as a transition step, so the view and the tab
 * host follow the same progress.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.ValueAnimator;
import android.view.View;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;
    final View view;
    final AppsCustomizeTabHost tabHost;

    AlphaUpdateListener(final Launcher launcher, final View view, final AppsCustomizeTabHost tabHost) {
        this.launcher = launcher;
        this.view = view;
        this.tabHost = tabHost;
    }

    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        if (valueAnimator == null) {
            throw new RuntimeException("animation is null");
        }
        // The animator must produce Float values. The value is passed on unchanged, unlike the
        // inverse listener, which passes one minus it.
        final float floatValue = (Float) valueAnimator.getAnimatedValue();
        Launcher.dispatchTransitionStep(this.view, floatValue);
        Launcher.dispatchTransitionStep(this.tabHost, floatValue);
    }
}
