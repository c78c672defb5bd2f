/*
 * Click handler that switches the owning ThemeTabActivity to its second tab by calling
 * selectTab(1).
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.view.View;

final class TabTwoClickListener implements View.OnClickListener {
  final ThemeTabActivity activity;

  TabTwoClickListener(ThemeTabActivity paramThemeTabActivity) {
    this.activity = paramThemeTabActivity;
  }

  public final void onClick(View paramView) {
    this.activity.selectTab(1);
  }
}
