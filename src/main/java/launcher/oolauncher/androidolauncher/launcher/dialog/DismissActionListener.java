package launcher.oolauncher.androidolauncher.launcher.dialog;

import android.view.View;

/**
 * Dismisses the dialog when the button is clicked.
 */
final class DismissActionListener implements View.OnClickListener {

    /**
     * The default click handler from addNegativeButton when no listener is given. It requires the
     * dialog to be built already.
     */
    final DialogBuilder builder;
    DismissActionListener(DialogBuilder dialogBuilder) {
        this.builder = dialogBuilder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
