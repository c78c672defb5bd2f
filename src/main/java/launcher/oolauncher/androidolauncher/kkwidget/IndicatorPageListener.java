/*
 * Keeps the indicator dots of a PicksFirstView in step with its pager. When a page is selected,
 * the child of indicatorPanel at that position gets the current-dot image and every other child
 * gets the default one. The scroll callbacks do nothing.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.R;

final class IndicatorPageListener implements ViewPager.OnPageChangeListener {
	final PicksFirstView view;

	IndicatorPageListener(PicksFirstView view) {
		this.view = view;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// indicatorPanel must hold only ImageViews, one per page in page order. A position past
		// the last child marks no dot as current.
		for (int i = 0; i < view.indicatorPanel.getChildCount(); i++) {
			ImageView indicator = (ImageView) view.indicatorPanel
					.getChildAt(i);
			if (i == position) {
				indicator
						.setImageResource(R.drawable.ic_pageindicator_userguide_current);
			} else {
				indicator
						.setImageResource(R.drawable.ic_pageindicator_userguide_default);
			}
		}
	}
}
