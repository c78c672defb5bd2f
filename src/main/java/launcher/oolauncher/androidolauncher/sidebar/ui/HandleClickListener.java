/*
 * Forwards taps on the root layout, where the constructor attaches it, to the controller's
 * onHandleClicked, which opens the click dialog or requests the overlay.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.view.View;

final class HandleClickListener implements View.OnClickListener {
    final SidebarHandleController controller;

    HandleClickListener(SidebarHandleController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.onHandleClicked();
    }
}
