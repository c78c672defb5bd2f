/*
 * Listener that, when the animation starts, starts the launcher's cover animation on the cover
 * view and makes it invisible (4). At the end, if the cover view exists, it releases it and sets
 * the covered view to visible (0).
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.animation.Animation;

final class CoverAnimationListener implements Animation.AnimationListener {
    final Launcher launcher;

    CoverAnimationListener(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    @Override
    public final void onAnimationEnd(Animation paramAnimation) {
        if (this.launcher.coverView != null) {
            this.launcher.coverView.release();
            this.launcher.coveredView.setVisibility(0);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public final void onAnimationStart(Animation paramAnimation) {
        this.launcher.coverView.startAnimation(this.launcher.coverAnimation);
        this.launcher.coverView.setVisibility(4);
    }
}
