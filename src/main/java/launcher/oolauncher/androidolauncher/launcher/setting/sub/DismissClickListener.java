/*
 * A button click handler that only dismisses the DialogBuilder it was built with and does nothing
 * more.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class DismissClickListener implements View.OnClickListener {
    final IconListPreference preference;
    final DialogBuilder dialog;

    DismissClickListener(IconListPreference iconListPreference, DialogBuilder dialogBuilder) {
        preference = iconListPreference;
        dialog = dialogBuilder;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
