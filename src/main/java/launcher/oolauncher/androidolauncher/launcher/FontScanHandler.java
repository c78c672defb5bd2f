/*
 * Receives font scan progress on the thread whose Looper it was created on, and updates the scan
 * dialog. Each message carries a FontScanResult in obj and a kind code in arg1. Code 1 shows the
 * package being scanned and code 2 shows the running font count. Code 3 ends the scan by
 * refreshing fonts if they changed and closing the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.db.FontScanResult;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class FontScanHandler
		extends Handler
{
	private final DialogBuilder dialog;
	private final TextView titleView;
	private final TextView countView;

	private final FontScanClickListener parent;


	FontScanHandler(final FontScanClickListener parent, 
		final TextView titleView, final TextView countView, 
		final DialogBuilder dialog)
	{
		super();

		this.parent = parent;
		this.titleView = titleView;
		this.countView = countView;
		this.dialog = dialog;
	}


	@Override
	public void handleMessage(final Message message)
	{
		super.handleMessage(message);

		// obj is cast without a check, so every message sent here must carry a FontScanResult.
		// arg1 values other than 1, 2 and 3 are ignored.
		FontScanResult result = (FontScanResult)message.obj;

		switch (message.arg1)
		{
			case 1 :
			{
				this.titleView.setText(result.packageName);

				break;
			}
			case 2 :
			{
				this.countView.setText(this.parent.settings.getString(
					R.string.pref_theme_scan_font_count, result.fontCount));

				break;
			}
			case 3 :
			{
				// Fonts are refreshed only when the result reports a change and the activity has a
				// refresher set.
				if (result.fontsChanged)
				{
					if (this.parent.settings.fontRefresher != null)
					{
						this.parent.settings.fontRefresher.refresh();
					}
				}

				try
				{
					// Dismissal is tried only while the dialog is showing, and any exception it
					// throws is ignored.
					if ((this.dialog != null) && this.dialog.isShowing())
					{
						this.dialog.dismiss();
					}
				}
				catch (final Exception e)
				{
				}

				break;
			}
		}
	}
}
