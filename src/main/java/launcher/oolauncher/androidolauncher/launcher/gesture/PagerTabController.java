package launcher.oolauncher.androidolauncher.launcher.gesture;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Tabs over a ViewPager whose pages are views already laid out inside the pager: each addTab adds
 * a tab to the tab strip for the page with the given view id. Tapping a tab shows its page, and
 * paging marks its tab.
 */
public class PagerTabController extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private final Context context;
    private final ViewGroup tabStrip;
    private final ViewPager pager;
    private final ArrayList<Integer> pageIds = new ArrayList<Integer>();

    public PagerTabController(Context context, ViewGroup tabStrip, ViewPager pager) {
        this.context = context;
        this.tabStrip = tabStrip;
        this.pager = pager;
        pager.setAdapter(this);
        pager.addOnPageChangeListener(this);
    }

    /** Adds a tab titled titleRes for the pager's child with id pageViewId. */
    public void addTab(int titleRes, int pageViewId) {
        TextView tab = new TextView(context);
        tab.setText(titleRes);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new TabClickListener(pager, pageIds.size()));
        tabStrip.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        pageIds.add(pageViewId);
        notifyDataSetChanged();
        markTab(pager.getCurrentItem());
    }

    private void markTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setTextColor(i == position ? Color.rgb(30, 136, 229) : Color.argb(138, 0, 0, 0));
        }
    }

    @Override
    public int getCount() {
        return pageIds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return container.findViewById(pageIds.get(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The pages belong to the layout and stay in the pager.
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        markTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
