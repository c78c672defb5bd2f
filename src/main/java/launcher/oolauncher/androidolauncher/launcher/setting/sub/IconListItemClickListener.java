package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.content.DialogInterface;

import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;

/**
 * Handles a row tap in the icon list dialog.
 */
final class IconListItemClickListener implements DialogInterface.OnClickListener {
    IconListItemClickListener(IconListPreference2 iconListPreference2) {
        this.preference = iconListPreference2;
    }

    public final void onClick(DialogInterface dialog, int which) {
        boolean isPrime = false;
        if (preference.primeValues != null && "isPrime".equals(preference.primeValues[which])) {
            isPrime = true;
        }
        // The prime callback fires only for a non-empty entry label.
        if (isPrime) {
            if (!(preference.entries == null || preference.entries[which].toString().isEmpty())) {
                LauncherSetting.onPrimeEntrySelected(preference.getKey(), preference.entries[which].toString(), preference.getContext());
            }
        }
        // selectedIndex is set before the preference sees the click; -1 is
        // DialogInterface.BUTTON_POSITIVE.
        preference.selectedIndex = which;
        preference.onClick(dialog, -1);
        dialog.dismiss();
    }

    final IconListPreference2 preference;
}
