/*
 * Click handler that switches the owning ThemeTabActivity to its first tab by calling
 * selectTab(0).
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.view.View;

final class TabOneClickListener implements View.OnClickListener {
  final ThemeTabActivity activity;

  TabOneClickListener(ThemeTabActivity paramThemeTabActivity) {
    this.activity = paramThemeTabActivity;
  }

  public final void onClick(View paramView) {
    this.activity.selectTab(0);
  }
}
