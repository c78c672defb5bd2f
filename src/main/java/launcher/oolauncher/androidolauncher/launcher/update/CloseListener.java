/*
 * Click listener that only finishes the owning CheckUpdateActivity; it is the mid button's action
 * while an update check is shown.
 */
package launcher.oolauncher.androidolauncher.launcher.update;

import android.view.View;

final class CloseListener implements View.OnClickListener {

    final CheckUpdateActivity activity;

    CloseListener(CheckUpdateActivity checkUpdateActivity) {
        activity = checkUpdateActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
