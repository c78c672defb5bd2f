/*
 * Handles a tap on a row in IconListPreference2's list. A flagged row with a title is reported to
 * LauncherSetting, then the position is selected and confirmed and the dialog is dismissed. No
 * lock check happens, so every tapped row is selected.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class IconList2ItemClickListener implements AdapterView.OnItemClickListener {
    final IconListPreference2 preference;
    final DialogBuilder dialog;

    IconList2ItemClickListener(IconListPreference2 iconListPreference2, DialogBuilder dialogBuilder) {
        preference = iconListPreference2;
        dialog = dialogBuilder;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The report only happens when flags and titles are both present, the row is marked
        // "isPrime" and its title is non-empty. It never stops the selection that follows.
        if (preference.primeFlags != null && "isPrime".equals(preference.primeFlags[position]) && preference.titles != null && !preference.titles[position].toString().isEmpty())
            LauncherSetting.onPrimeItemSelected(preference.getKey(), preference.titles[position].toString(), preference.getContext());
        preference.selectedIndex = position;
        // null is passed in place of a DialogInterface; the DialogBuilder is closed separately.
        preference.onClick(null, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
