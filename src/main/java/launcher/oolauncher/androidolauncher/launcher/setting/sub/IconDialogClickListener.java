/*
 * Handles a tap on an item in the platform icon list dialog. A flagged item is checked before it
 * is accepted. An accepted item has its index stored as the selection, is confirmed as a
 * positive-button press, and the dialog is dismissed.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.content.DialogInterface;

import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class IconDialogClickListener implements DialogInterface.OnClickListener {
    final IconListPreference preference;

    IconDialogClickListener(IconListPreference iconListPreference) {
        preference = iconListPreference;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With checking on, a flagged item whose key is locked is refused. The key is the
        // preference key followed by the item's value, so key "grid" with value 4 checks "grid4".
        // On refusal the method returns with the dialog open and the selection unchanged.
        if (preference.primeCheckEnabled) {
            if (preference.primeFlags != null && preference.primeFlags[which] != null && preference.primeFlags[which].equals("isPrime")) {
                String key = preference.getKey() + String.valueOf(preference.values[which]);
                if (AppUtils.isLocked(preference.getContext(), key))
                    return;
            }
        } else {
            // With checking off, a flagged item with a non-empty title is only reported to
            // LauncherSetting, and selecting it still goes ahead.
            if (preference.primeFlags != null && "isPrime".equals(preference.primeFlags[which]) && preference.titles != null && !preference.titles[which].toString().isEmpty())
                LauncherSetting.onPrimeItemSelected(preference.getKey(), preference.titles[which].toString(), preference.getContext());
        }
        preference.selectedIndex = which;
        preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
