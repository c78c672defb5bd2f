/*
 * Swipe-up button handler that opens the app chooser from the launcher with type 3, the code
 * stored gesture rows use for up swipes.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.gesture.AppChooserActivity;

final class UpPickListener implements View.OnClickListener {
    final GestureDialog owner;

    UpPickListener(final GestureDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        AppChooserActivity.launchWithType(owner.launcher, 3);
    }
}
