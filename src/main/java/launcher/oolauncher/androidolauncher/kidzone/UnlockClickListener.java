/*
 * Click handler that opens the unlock dialog with a ScreenUnlockListener, which hides the lock
 * view on success and shows a toast for either result.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.view.View;

final class UnlockClickListener implements View.OnClickListener {
    final KidZoneActivity activity;

    UnlockClickListener(KidZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        KidZoneActivity.showUnlockDialog(this.activity, new ScreenUnlockListener(this));
    }
}
