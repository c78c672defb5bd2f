/*
 * Wraps a TabSwitchRunnable; when the animation ends, it reloads the current page of that
 * runnable's host through AppsCustomizeTabHost.reloadCurrentPage.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Notifies the tab host once the animation has ended.
 */
final class TabHostAnimationEndListener extends AnimatorListenerAdapter {
    final TabSwitchRunnable runnable;

    TabHostAnimationEndListener(TabSwitchRunnable switchRunnable) {
        runnable = switchRunnable;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        AppsCustomizeTabHost.reloadCurrentPage(runnable.host);
    }
}
