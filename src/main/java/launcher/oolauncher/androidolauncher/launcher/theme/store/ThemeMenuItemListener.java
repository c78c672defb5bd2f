/*
 * Item listener for a theme's action menu dialog. It compares the tapped row's tag text, ignoring
 * case, with the apply, share, rate and uninstall labels, then runs the matching action for the
 * stored position and package. Uninstall switches to the theme at position 1 when the target is
 * currently selected. It then removes an installed app or deletes a downloaded theme file and
 * broadcasts the uninstalled action. The dialog is dismissed after any tap, matched or not.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.CustomAlertDialog;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.util.FileUtils;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class ThemeMenuItemListener implements AdapterView.OnItemClickListener {
    final CustomAlertDialog dialog;
    final String fileName;
    final int position;
    /**
     * Holds a package name: it is compared with selectedPackage and passed to the market, install
     * check and uninstall calls.
     */
    final String themeName;
    final ThemeInstalledView view;

    ThemeMenuItemListener(ThemeInstalledView paramThemeInstalledView, int paramInt, String paramString1, String paramString2, CustomAlertDialog paramActionMenuDialog) {
        view = paramThemeInstalledView;
        position = paramInt;
        fileName = paramString1;
        themeName = paramString2;
        dialog = paramActionMenuDialog;
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Every menu row must carry a tag, or toString throws here.
        String itemTag = paramView.getTag().toString();
        if (itemTag.equalsIgnoreCase(view.context.getString(R.string.theme_apply))) {
            view.applyTheme(position);
            EventLogger.logEvent(view.context, "ThemeStore", "applyTheme");
        }
        if (itemTag.equalsIgnoreCase(view.context.getString(R.string.theme_share))) {
            AppUtils.shareTheme(view.context, fileName, themeName);
            EventLogger.logEvent(view.context, "ThemeStore", "share");
        }
        if (itemTag.equalsIgnoreCase(view.context.getString(R.string.theme_rate))) {
            AppUtils.openMarket((Context) view.context, themeName);
            EventLogger.logEvent(view.context, "ThemeStore", "rate");
        }
        if (itemTag.equalsIgnoreCase(view.context.getString(R.string.theme_uninstall))) {
            if (TextUtils.equals(view.selectedPackage, themeName)) {
                // Applies the theme at list position 1 before removal, so the removed theme does
                // not stay applied.
                view.applyTheme(1);
            }
            // An installed package goes through the system uninstaller; otherwise the theme is
            // treated as a downloaded file.
            if (AppUtils.isAppInstalled(view.context, themeName)) {
                AppUtils.uninstallApp(view.context, themeName);
            } else {
                // Built-in themes have no file to delete.
                String section = view.themes.get(position).packageName;
                // Besides the listed built-in packages, any package name of 22 characters or fewer
                // is also skipped.
                if (!TextUtils.equals("native", section) &&
                        !TextUtils.equals("launcher.oolauncher.androidolauncher.launcher.androidL", section) &&
                        !TextUtils.equals("launcher.oolauncher.androidolauncher.launcher.androidN_1", section) &&
                        !TextUtils.equals("launcher.oolauncher.androidolauncher.launcher.androidS8", section) &&
                        !TextUtils.equals("launcher.oolauncher.androidolauncher.launcher.androidS8.unity", section) &&
                        !TextUtils.equals("launcher.oolauncher.androidolauncher.launcher.colortheme", section) &&
                        (section.length() > 22)) {
                    // The path is dirPath joined directly to fileName with spaces removed. For
                    // example, a dirPath ending in "/" and "My Theme" give ".../MyTheme"; no
                    // separator is added.
                    File file = new File(view.themes.get(position).dirPath + fileName.replace(" ", "").trim());
                    if (file.exists()) {
                        FileUtils.deleteFile(file.getPath());
                        // The view is deactivated and the broadcast sent only when the file
                        // existed and was deleted.
                        view.setActive(false);
                        Intent localIntent = new Intent();
                        localIntent.setAction(ThemeOnlineView.uninstalledThemeAction);
                        view.context.sendBroadcast(localIntent);
                    }
                }
            }
            EventLogger.logEvent(view.context, "ThemeStore", "uninstall");
        }
        dialog.dismiss();
    }
}
