/*
 * Listens to the fade-out of the old tab pages. Whether the animation ends or is cancelled, it
 * hides the animation buffer and empties it, so old pages are not left behind.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class TabFadeOutListener extends AnimatorListenerAdapter {
    final TabSwitchRunnable owner;

    TabFadeOutListener(TabSwitchRunnable tabSwitchRunnable) {
        this.owner = tabSwitchRunnable;
    }

    private void clearTabContent() {
        this.owner.host.animationBuffer.setVisibility(8);
        // Clear-on-detach is turned off only while the buffer's children are removed, then turned
        // back on. Those widgets skip that step when they detach here.
        PagedViewWidget.setClearOnDetach(false);
        this.owner.host.animationBuffer.removeAllViews();
        PagedViewWidget.setClearOnDetach(true);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        clearTabContent();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        clearTabContent();
    }
}
