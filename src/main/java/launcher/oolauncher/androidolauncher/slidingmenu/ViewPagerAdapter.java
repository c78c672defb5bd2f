/*
 * Pages through a fixed list of views. Instantiating a position adds that view to the ViewPager
 * and returns the view itself as the page key, so isViewFromObject is an identity check.
 * Destroying a position removes the view again. No state is saved or restored.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {

    List pages = new ArrayList();
    
    public ViewPagerAdapter(ArrayList pags){
        // The constructor replaces the initial empty list with the caller's list, without copying
        // it. Changes to that list therefore change getCount directly.
        pages = pags; 
    }
    
    public final void destroyItem(ViewGroup container, int position, Object object) {
         ((ViewPager) container).removeView((View) pages.get(position));
    }

    
    public final int getCount() {
        return pages.size();
    }

    
    /**
     * Overrides the View-container overload of instantiateItem, and the returned key is the page
     * view itself.
     */
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) pages.get(position));
      return pages.get(position);
    }

    
    public final boolean isViewFromObject(View container, Object object) {
     return container == object;
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
         
    }

    
    /**
     * Returns null, so the pager keeps no adapter state across recreation.
     */
    public final Parcelable saveState() {
     return null;
    }
    @Override
    public final void startUpdate(View container) {
         
    }
}
