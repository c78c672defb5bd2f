/*
 * Dialog button listener that just dismisses the dialog whose button was pressed; the
 * ThemeInstalledView it holds is not consulted.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final ThemeInstalledView view;

    DialogDismissListener(ThemeInstalledView paramThemeInstalledView) {
        view = paramThemeInstalledView;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
