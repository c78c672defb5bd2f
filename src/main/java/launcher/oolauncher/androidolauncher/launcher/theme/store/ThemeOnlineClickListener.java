/*
 * Confirm action of a theme download dialog. It passes themeName and themePath to
 * ThemeOnlineView.downloadTheme and then dismisses the dialog. If downloadTheme throws, the
 * dismiss call is not reached.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class ThemeOnlineClickListener implements View.OnClickListener {
  final ThemeOnlineView onlineView;
  final String themeName;
  final String themePath;
  final DialogBuilder dialog;
  ThemeOnlineClickListener(ThemeOnlineView paramThemeOnlineView, String paramString1, String paramString2, DialogBuilder paramDialogBuilder) {
    this.onlineView = paramThemeOnlineView;
    this.themeName = paramString1;
    this.themePath = paramString2;
    this.dialog = paramDialogBuilder;
  }

  public final void onClick(View paramView) {
    this.onlineView.downloadTheme(this.themeName, this.themePath);
    this.dialog.dismiss();
  }
}
