/*
 * Handles a tap on an item in the font list dialog. It stores the tapped index as the selection,
 * confirms it as a positive-button press, then closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.content.DialogInterface;

final class FontDialogClickListener implements DialogInterface.OnClickListener {
    final FontListPreference preference;

    FontDialogClickListener(FontListPreference fontListPreference) {
        preference = fontListPreference;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The index is set before onClick runs, so the confirmation step sees the newly tapped
        // font.
        preference.selectedIndex = which;
        preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
