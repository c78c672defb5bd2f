package launcher.oolauncher.androidolauncher.launcher.dialog;

import android.view.View;

/**
 * Dismisses the dialog when the button is clicked.
 */
final class DismissButtonListener implements View.OnClickListener {

    /**
     * The default click handler from addButton when no listener is given. It requires the dialog
     * to be built already.
     */
    final DialogBuilder builder;
    DismissButtonListener(DialogBuilder dialogBuilder) {
        this.builder = dialogBuilder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
