/*
 * Click handler that closes the DialogBuilder it holds; SystemUiHelper attaches it to the lock
 * dialog's cancel button.
 */
package launcher.oolauncher.androidolauncher.launcher.util;

import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class DismissClickListener implements View.OnClickListener {
    final DialogBuilder dialog;

    DismissClickListener(DialogBuilder dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
