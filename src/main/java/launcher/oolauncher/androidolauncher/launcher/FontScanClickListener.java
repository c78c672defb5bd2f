/*
 * Starts a font scan from a settings click and shows its progress in a dialog. It inflates a view
 * with a package label and a count label, then builds a dialog whose cancel button and dismissal
 * both stop the scanner. It then starts the scanner with a FontScanHandler that writes progress
 * into those labels. Any exception during setup is caught and ignored, so the click always returns
 * false.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.db.FontScanner;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class FontScanClickListener
		implements Preference.OnPreferenceClickListener
{
	/** The parent object. */
	final LauncherSetting	settings;


	/**
	 * Instantiates a new listener.
	 *
	 * @param launcherSetting the settings activity
	 */
	FontScanClickListener(final LauncherSetting launcherSetting)
	{
		this.settings = launcherSetting;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);

		try
		{
			View contentView = this.settings.getLayoutInflater()
				.inflate(R.layout.theme_scan_font_dialog, null);

			TextView fontPakge = (TextView)contentView
				.findViewById(R.id.theme_scan_font_pakge);

			TextView fontCount = (TextView)contentView
				.findViewById(R.id.theme_scan_font_count);
			// The count label starts at zero, before any progress message arrives.
			fontCount.setText(this.settings.getString(
				R.string.pref_theme_scan_font_count, 0));

			// The same scanner object goes to both listeners and to scan(), so cancelling or
			// dismissing stops this scan.
			FontScanner fontScanner = FontScanner.getInstance();

			DialogBuilder m_reset_dialog = new DialogBuilder(this.settings);

			// The dialog is shown before scan() starts, so the handler has a visible dialog to
			// update and later close.
			m_reset_dialog.setPromptResId(R.string.pref_theme_scan_font_title)
				.setCustomView(contentView)
				.addNegativeButton(R.string.cancel,
					new FontScanDialogButtonListener(this, fontScanner, 
						m_reset_dialog))
				.setOnDismissListener(
					new FontScanDismissListener(this, fontScanner))
				.show();

			// The handler gets the same DialogBuilder so it can dismiss the dialog when the scan
			// reports completion.
			fontScanner.scan(this.settings, new FontScanHandler(this, fontPakge, 
				fontCount, m_reset_dialog));
		}
		catch (Exception e)
		{
		}

		return false;
	}
}
