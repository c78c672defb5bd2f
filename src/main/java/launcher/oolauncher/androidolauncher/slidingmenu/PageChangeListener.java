/*
 * Selects the indicator view while page 1 of the ViewPager is shown and deselects it on any other
 * page. The scroll callbacks do nothing.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.support.v4.view.ViewPager;
import android.view.View;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

  private final ShortcutContainerView container;
  private final View indicator;

  PageChangeListener(final ShortcutContainerView container, View indicator){
    this.container = container;
    this.indicator = indicator;
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
    return;
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    return;
  }

  @Override
  public final void onPageSelected(int page) {

    // Page indices start at 0, so page 1 is the second page.
    if (page == 1) {
      this.indicator.setSelected(true);
    } else {
      this.indicator.setSelected(false);
    }
    return;

  }
}
