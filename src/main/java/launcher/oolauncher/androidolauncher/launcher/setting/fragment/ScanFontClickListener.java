/*
 * Starts a font scan when its preference is clicked. It inflates a dialog with a label for the
 * package being scanned and a running font count. It adds a cancel button and a dismiss listener,
 * which both stop the scanner, and shows the dialog. It then starts the scan with a
 * ScanFontHandler that holds both labels and the dialog, so progress messages can update them and
 * close the dialog at the end.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.db.FontScanner;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class ScanFontClickListener implements Preference.OnPreferenceClickListener {
    final ThemePreFragment fragment;

    ScanFontClickListener(ThemePreFragment themePreFragment) {
        this.fragment = themePreFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.onPreferenceAction(preference);
        String str = ThemePreFragment.TAG;
        try {
            View view = fragment.getActivity().getLayoutInflater().inflate(R.layout.theme_scan_font_dialog, null);
            TextView pgkTv = (TextView) view.findViewById(R.id.theme_scan_font_pakge);
            final TextView countTv = (TextView) view.findViewById(R.id.theme_scan_font_count);
            // The count label starts at zero so it reads sensibly before the first progress
            // message arrives.
            countTv.setText(fragment.getString(R.string.pref_theme_scan_font_count, Integer.valueOf(0)));
            // This one scanner instance is passed to the cancel listener, the dismiss listener and
            // the scan call, so either listener stops the scan started below.
            final FontScanner scanner = FontScanner.getInstance();
            final DialogBuilder builder = new DialogBuilder(fragment.getActivity());
            builder.setPromptResId(R.string.pref_theme_scan_font_title).setCustomView(view).addNegativeButton(R.string.cancel, new ScanFontCancelListener(this, scanner, builder)).setOnDismissListener(new ScanFontDismissListener(this, scanner)).show();
            scanner.scan(fragment.mContext, new ScanFontHandler(this, pgkTv, countTv, builder));
        } catch (Exception e) {
        }
        return false;
    }
}
