/*
 * Flips the shortcut ViewPager between its first two pages on each click.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.view.View;

final class PageToggleClickListener implements android.view.View.OnClickListener {

  final ShortcutContainerView container;

  PageToggleClickListener(final ShortcutContainerView container){
    this.container = container;
  }

  @Override
  public final void onClick(View view) {
    // 两页之间跳转
    if (this.container.viewPager.getCurrentItem() == 0) {
      // From page 0 it goes to page 1, and from any other page it goes back to page 0, with smooth
      // scrolling.
      this.container.viewPager.setCurrentItem(1, true);
    } else {
      this.container.viewPager.setCurrentItem(0, true);
    }
    return;
  }

}
