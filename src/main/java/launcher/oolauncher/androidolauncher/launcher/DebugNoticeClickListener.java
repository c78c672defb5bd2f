/*
 * Closes the debug notice dialog that DebugLogPreferenceListener builds when its single confirm
 * button is tapped. The dialog is passed in at construction because the builder owns the dialog
 * being shown.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;
import android.view.View.OnClickListener;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class DebugNoticeClickListener implements OnClickListener {
    final DialogBuilder dialog;
    final DebugLogPreferenceListener listener;

    DebugNoticeClickListener(DebugLogPreferenceListener debugLogPreferenceListener, DialogBuilder dialogBuilder) {
        this.listener = debugLogPreferenceListener;
        this.dialog = dialogBuilder;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
