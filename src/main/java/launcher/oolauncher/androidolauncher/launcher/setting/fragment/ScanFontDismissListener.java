/*
 * Stops the font scanner when the scan dialog is dismissed, so dismissals that bypass the cancel
 * button also end the scan.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.content.DialogInterface;

import launcher.oolauncher.androidolauncher.launcher.db.FontScanner;

final class ScanFontDismissListener implements DialogInterface.OnDismissListener {
    final FontScanner scanner;
    final ScanFontClickListener owner;

    ScanFontDismissListener(ScanFontClickListener owner, FontScanner scanner) {
        this.owner = owner;
        this.scanner = scanner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.scanner.stop();
    }
}
