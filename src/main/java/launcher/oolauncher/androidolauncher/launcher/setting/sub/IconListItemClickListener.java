/*
 * Handles a tap on an item in the icon list dialog. Entries flagged "isPrime" are reported to
 * LauncherSetting; then the tapped index is recorded on the preference, a positive-button click is
 * forwarded and the dialog is closed.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.content.DialogInterface;

import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;

final class IconListItemClickListener implements DialogInterface.OnClickListener {
    IconListItemClickListener(IconListPreference2 iconListPreference2) {
        this.preference = iconListPreference2;
    }

    public final void onClick(DialogInterface dialog, int which) {
        boolean isPrime = false;
        if (preference.primeFlags != null && "isPrime".equals(preference.primeFlags[which])) {
            isPrime = true;
        }
        if (isPrime) {
            // The report is skipped when titles is null or the tapped title is empty; the
            // selection below still happens.
            if (!(preference.titles == null || preference.titles[which].toString().isEmpty())) {
                LauncherSetting.onPrimeEntrySelected(preference.getKey(), preference.titles[which].toString(), preference.getContext());
            }
        }
        // Stored before onClick so the new index is already on the preference when it runs; -1 is
        // DialogInterface.BUTTON_POSITIVE.
        preference.selectedIndex = which;
        preference.onClick(dialog, -1);
        dialog.dismiss();
    }

    final IconListPreference2 preference;
}
