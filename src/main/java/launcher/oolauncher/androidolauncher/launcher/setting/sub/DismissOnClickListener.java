/*
 * Click handler for a view that closes the DialogBuilder dialog passed to its constructor and does
 * nothing else; it also keeps the IconListPreference2 it was created with.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class DismissOnClickListener implements View.OnClickListener {
    DismissOnClickListener(IconListPreference2 iconListPreference2, DialogBuilder dialogBuilder) {
        this.preference = iconListPreference2;
        this.dialog = dialogBuilder;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    final IconListPreference2 preference;
    final DialogBuilder dialog;
}
