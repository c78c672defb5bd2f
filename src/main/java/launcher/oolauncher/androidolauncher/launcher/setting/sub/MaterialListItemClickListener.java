/*
 * Handles a tap on an entry of MaterialListPreference's dialog. It signals a positive-button
 * click, stores the tapped position in ListPreference's private mClickedDialogEntryIndex through
 * reflection, and then closes the preference's dialog.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.preference.ListPreference;
import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Field;

final class MaterialListItemClickListener implements AdapterView.OnItemClickListener {

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // -1 is DialogInterface.BUTTON_POSITIVE; no dialog object is passed.
        MaterialListItemClickListener.this.preference.onClick(null, -1);
        if (position >= 0 && MaterialListItemClickListener.this.preference.getEntryValues() != null) {
            try {
                // The field is written only for a non-negative position when entry values exist;
                // any reflection failure is printed and the dialog still closes.
                Field field = ListPreference.class.getDeclaredField("mClickedDialogEntryIndex");
                field.setAccessible(true);
                field.set(MaterialListItemClickListener.this.preference, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MaterialListItemClickListener.this.preference.dialog.dismiss();
    }

    MaterialListItemClickListener(MaterialListPreference materialListPreference) {
        this.preference = materialListPreference;
    }

    final MaterialListPreference preference;
}
