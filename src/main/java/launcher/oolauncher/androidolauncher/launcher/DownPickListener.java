/*
 * Swipe-down button handler that opens the app chooser from the launcher with type 4, the code
 * stored gesture rows use for down swipes.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.gesture.AppChooserActivity;

final class DownPickListener implements View.OnClickListener {
    final GestureDialog owner;

    DownPickListener(final GestureDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        AppChooserActivity.launchWithType(owner.launcher, 4);
    }
}
