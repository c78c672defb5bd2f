/*
 * Animator update listener that keeps a LauncherSetting reference but does nothing on any frame.
 * Attaching it has no visible effect.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.ValueAnimator;

final class EmptyAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LauncherSetting setting;

    EmptyAnimatorUpdateListener(final LauncherSetting launcherSetting) {
        super();
        this.setting = launcherSetting;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
    }
}
