/*
 * Puts the launcher's search bar back in place: resets its state, applies the offset as margins
 * and clears its animation.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.widget.FrameLayout;

final class TopMarginResetRunnable implements Runnable {
    final Launcher launcher;

    TopMarginResetRunnable(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        Launcher.resetSearchBarState(this.launcher);
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.launcher.searchBar.getLayoutParams();
        // With a searchBarOffset of 40, the top margin becomes 40 and the bottom margin -40,
        // moving the bar down by the offset while keeping its overall extent.
        layoutParams.topMargin = this.launcher.searchBarOffset;
        layoutParams.bottomMargin = -this.launcher.searchBarOffset;
        this.launcher.searchBar.setLayoutParams(layoutParams);
        this.launcher.searchBar.clearAnimation();
    }
}
