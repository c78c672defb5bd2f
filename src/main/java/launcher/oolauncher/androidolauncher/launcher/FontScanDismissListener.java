/*
 * Stops the shared font scanner when the scan dialog is dismissed, so the scan does not go on
 * after any close that reaches this listener.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.DialogInterface;

import launcher.oolauncher.androidolauncher.launcher.db.FontScanner;

final class FontScanDismissListener
		implements DialogInterface.OnDismissListener
{
	private final FontScanner fontScanner;

	private final FontScanClickListener parent;


	FontScanDismissListener(final FontScanClickListener parent, 
		final FontScanner fontScanner)
	{
		this.parent = parent;
		this.fontScanner = fontScanner;
	}


	@Override
	public void onDismiss(final DialogInterface dialog)
	{
		this.fontScanner.stop();
	}
}
