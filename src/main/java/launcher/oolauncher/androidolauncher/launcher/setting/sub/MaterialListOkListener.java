/*
 * Click handler for the OK button of MaterialListPreference's dialog; it only dismisses the
 * preference's dialog and changes nothing else.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.view.View;

final class MaterialListOkListener implements View.OnClickListener {
    MaterialListOkListener(MaterialListPreference preference) {
        this.preference = preference;
    }

    public final void onClick(View view) {
        this.preference.dialog.dismiss();
    }

    final MaterialListPreference preference;
}
