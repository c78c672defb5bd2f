/*
 * Keeps the guide's page indicators in step with the pager: each page selection walks the
 * preview's indicator panel, giving the child at the selected index the current-page drawable and
 * every other child the default one.
 */
package launcher.oolauncher.androidolauncher.launcher.config;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.R;

/**
 * 切换引导页时更换图标
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {

	final PremiumPreview preview;
	PageChangeListener(PremiumPreview premiumPreview) {
		this.preview = premiumPreview;
	}
	@Override
	public void onPageScrollStateChanged(int state) { }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {	}

	@Override
	public void onPageSelected(int index) {
		for(int i = 0; i < preview.indicatorPanel.getChildCount(); i ++){
			// Every panel child must be an ImageView or this cast fails.
			ImageView image = (ImageView) preview.indicatorPanel.getChildAt(i);
			if(i == index){
				image.setImageResource(R.drawable.ic_pageindicator_userguide_current);
			} else {
				image.setImageResource(R.drawable.ic_pageindicator_userguide_default);
			}
		}
	}
}
