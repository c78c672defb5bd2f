/*
 * Pager adapter over a fixed list of ready-made page views: instantiateItem adds the view at that
 * position to the pager and returns the same view as the page key, isViewFromObject matches by
 * identity, and destroyItem removes the view again. No state is saved or restored.
 */
package launcher.oolauncher.androidolauncher.launcher.config;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页适配器
 */
public final class PreviewPagerAdapter extends PagerAdapter {

	List pages = new ArrayList();
	
	public PreviewPagerAdapter(ArrayList paper) {
		// The caller's list is kept, not copied, and replaces the empty list from the field
		// initializer.
		this.pages = paper;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position));
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable parcelable, ClassLoader classLoader) { }

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View view) { }
}
