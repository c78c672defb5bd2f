/*
 * Backs the cancel button of the font-scan dialog. A click stops the FontScanner passed in by
 * ScanFontClickListener and then dismisses the dialog built there, so the scan and its dialog end
 * together.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.db.FontScanner;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class ScanFontCancelListener implements View.OnClickListener {
    final FontScanner scanner;
    final DialogBuilder dialog;
    final ScanFontClickListener owner;

    ScanFontCancelListener(ScanFontClickListener owner, FontScanner scanner, DialogBuilder dialog) {
        this.owner = owner;
        this.scanner = scanner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.scanner.stop();
        this.dialog.dismiss();
    }
}
