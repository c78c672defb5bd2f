/*
 * Handles the result of the unlock dialog opened by DialogUnlockClickListener: a correct pattern
 * hides the activity's lock view and shows a success toast, and a wrong one shows an error toast.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.view.View;
import android.widget.Toast;

import launcher.oolauncher.androidolauncher.R;

final class DialogUnlockListener implements UnlockListener {
    final DialogUnlockClickListener unlockClickListener;

    DialogUnlockListener(DialogUnlockClickListener unlockClickListener) {
        this.unlockClickListener = unlockClickListener;
    }

    @Override
    public final void onUnlocked() {
        // When the activity has no lock view, a success does nothing, not even the toast.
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
