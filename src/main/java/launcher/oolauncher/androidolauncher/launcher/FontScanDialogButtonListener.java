/*
 * Cancel button handler for the font scan dialog. It stops the shared scanner, then dismisses the
 * dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.db.FontScanner;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class FontScanDialogButtonListener
		implements View.OnClickListener
{
	private final FontScanner fontScanner;

	private final DialogBuilder dialog;

	private final FontScanClickListener parent;


	FontScanDialogButtonListener(final FontScanClickListener parent, 
		final FontScanner fontScanner, final DialogBuilder dialog)
	{
		this.parent = parent;
		this.fontScanner = fontScanner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v)
	{
		// The scan is stopped before the dialog is closed, so no further progress is requested
		// once the user cancels.
		this.fontScanner.stop();
		this.dialog.dismiss();
	}
}
