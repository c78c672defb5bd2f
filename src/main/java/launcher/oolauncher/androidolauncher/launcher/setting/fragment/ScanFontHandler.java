/*
 * Receives progress messages from the font scan and updates the scan dialog. msg.obj carries a
 * FontScanResult, and msg.arg1 selects which of its fields to read. On the finish message it
 * reloads the fragment's font preference if fonts changed, then closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.db.FontScanResult;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class ScanFontHandler extends Handler {
    final TextView packageView;
    final TextView countView;
    final DialogBuilder    dialog;
    final ScanFontClickListener owner;

    ScanFontHandler(ScanFontClickListener owner, TextView pgkTv, TextView countTv, DialogBuilder dialog) {
        this.owner = owner;
        this.packageView = pgkTv;
        this.countView = countTv;
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // obj is cast before arg1 is checked, so a message whose obj is not a FontScanResult
        // throws ClassCastException even when its arg1 would be ignored.
        FontScanResult result = (FontScanResult) msg.obj;
        // arg1: 1 = package being scanned, 2 = font count, 3 = scan finished
        switch (msg.arg1) {
            case 1:
                this.packageView.setText(result.packageName);
                break;
            case 2:
                this.countView.setText(owner.fragment.getString(R.string.pref_theme_scan_font_count, Integer.valueOf(result.fontCount)));
                break;
            case 3:
                // The font list is reloaded only when the scan reports a change and the fragment
                // has a font preference.
                if (result.fontsChanged && owner.fragment.fontPreference != null) {
                    owner.fragment.fontPreference.reload();
                }
                try {
                    // The dialog may already be closed, for example by cancel, so dismiss is
                    // called only while it is still showing. Any exception from the check or the
                    // dismissal is caught and ignored.
                    if (this.dialog != null && this.dialog.isShowing()) {
                        this.dialog.dismiss();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                return;
        }
    }
}
