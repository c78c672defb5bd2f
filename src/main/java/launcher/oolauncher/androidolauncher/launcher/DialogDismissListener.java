/*
 * Click listener that dismisses the Dialog it was built with, for use on a close or cancel button.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
