/*
 * Runs after the previous section's view has shrunk vertically. It removes that view from layout
 * and restores its scale, so a later alpha-only reveal shows it at full height.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.view.View;

final class HideSectionRunnable implements Runnable {
    final ScrollToSectionRunnable parent;

    HideSectionRunnable(ScrollToSectionRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.overlayView.setVisibility(View.GONE);
        parent.overlayView.setScaleY(1.0F);
    }
}
