/*
 * Shows a confirm dialog on a long press of the search bar. Its Remove button goes to
 * SearchBarRemoveConfirmListener, which disables and removes the bar, and its Cancel button goes
 * to SearchBarCancelListener, which only logs.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

final class SearchBarRemoveListener implements View.OnLongClickListener {
    final Launcher launcher;

    SearchBarRemoveListener(Launcher launcher) {
        this.launcher = launcher;
    }

    /** The dialog shown: the search bar's RippleView reports one long press twice, the second opens none. */
    private AlertDialog dialog;

    @Override
    public final boolean onLongClick(View view) {
        // A press while the last dialog is still showing is consumed and opens nothing new.
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(launcher, R.style.HoloLightAlertDialog);
        builder.setTitle(R.string.search_bar_close_notice_title);
        TextView textView = new TextView(launcher.getApplicationContext());
        textView.setText(launcher.getResources().getString(R.string.search_bar_close_notice_message));
        // setTextSize with a plain float uses sp, while setPadding takes pixels: 20 left, 10 top,
        // 10 right, 20 bottom.
        textView.setTextSize(15.0f);
        textView.setPadding(20, 10, 10, 20);
        textView.setTextColor(-16777216);
        builder.setView(textView);
        builder.setPositiveButton(launcher.getResources().getString(R.string.search_bar_close_notice_remove), new SearchBarRemoveConfirmListener(this));
        builder.setNegativeButton(launcher.getResources().getString(R.string.cancel), new SearchBarCancelListener(this));
        dialog = builder.create();
        dialog.show();
        // Returning false leaves the long press unconsumed even though the dialog was shown.
        return false;
    }
}
