/*
 * Button listener that closes the DialogBuilder it was built with; DebugToggleListener attaches it
 * to the confirm button of its debug notice.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class DialogDismissListener implements android.view.View.OnClickListener {

    final DebugToggleListener toggleListener;
    final DialogBuilder dialog;

    DialogDismissListener(DebugToggleListener debugtogglelistener, DialogBuilder dialogbuilder) {
        toggleListener = debugtogglelistener;
        dialog = dialogbuilder;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing is the only action, and the switch state is left as it is.
        dialog.dismiss();
    }
}
