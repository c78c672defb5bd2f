/*
 * Dialog button handler that, for any button or dialog, only tells the owning GestureDialog's
 * launcher that the gesture dialog has closed.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
    final GestureDialog owner;

    CancelListener(final GestureDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.launcher.onGestureDialogClosed();
    }
}
