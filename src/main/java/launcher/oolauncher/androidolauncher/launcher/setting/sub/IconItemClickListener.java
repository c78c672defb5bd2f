/*
 * Handles a tap on an item in the icon picker's DialogBuilder list. It applies the same flag rules
 * as the platform dialog handler, then stores and confirms the tapped position and dismisses the
 * builder.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class IconItemClickListener implements AdapterView.OnItemClickListener {
    final IconListPreference preference;
    final DialogBuilder dialog;

    IconItemClickListener(IconListPreference iconListPreference, DialogBuilder dialogBuilder) {
        preference = iconListPreference;
        dialog = dialogBuilder;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (preference.primeCheckEnabled) {
            // Only items marked "isPrime" are looked up. The lock key is the preference key plus
            // the item's value, so key "shape" with value "2" checks "shape2".
            if (preference.primeFlags != null && preference.primeFlags[position] != null && preference.primeFlags[position].equals("isPrime")) {
                String key = preference.getKey() + String.valueOf(preference.values[position]);
                // A locked item returns early, so the dialog stays open and selectedIndex keeps
                // its old value.
                if (AppUtils.isLocked(preference.getContext(), key))
                    return;
            }
        } else {
            // With checking off, a flagged item with a non-empty title is reported but still
            // selected.
            if (preference.primeFlags != null && "isPrime".equals(preference.primeFlags[position]) && preference.titles != null && !preference.titles[position].toString().isEmpty())
                LauncherSetting.onPrimeItemSelected(preference.getKey(), preference.titles[position].toString(), preference.getContext());
        }
        preference.selectedIndex = position;
        // No DialogInterface is passed to the confirmation; closing is done through the held
        // DialogBuilder instead.
        preference.onClick(null, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
