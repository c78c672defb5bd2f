/*
 * Unlock result handler created by UnlockClickListener: success hides the activity's lock view and
 * shows a success toast, and a wrong pattern shows an error toast. It behaves the same as
 * DialogUnlockListener and differs only in which listener it reads the activity from.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.view.View;
import android.widget.Toast;

import launcher.oolauncher.androidolauncher.R;

final class ScreenUnlockListener implements UnlockListener {
    final UnlockClickListener unlockClickListener;

    ScreenUnlockListener(UnlockClickListener unlockClickListener) {
        this.unlockClickListener = unlockClickListener;
    }

    @Override
    public final void onUnlocked() {
        if (this.unlockClickListener.activity.lockView != null) {
            this.unlockClickListener.activity.lockView.setVisibility(View.GONE);
            Toast.makeText(this.unlockClickListener.activity, R.string.success_unlock_tip, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onWrongPassword() {
        Toast.makeText(this.unlockClickListener.activity, R.string.input_pwd_wrong, Toast.LENGTH_SHORT).show();
    }
}
