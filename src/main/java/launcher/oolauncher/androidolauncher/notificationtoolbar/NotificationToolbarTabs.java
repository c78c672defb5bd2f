/*
 * Links a row of tab views to a ViewPager whose pages are views that already exist inside the
 * pager and are found by id. addTab inflates a tab, maps the view to its index, stores the page id
 * and list selection at that same index, and notifies the adapter. TabClickListener,
 * TabPagerAdapter and TabPageChangeListener read the package-private fields to switch pages and
 * mark the selected tab. refreshSelection later scrolls each page's ListView to its stored
 * position.
 */
package launcher.oolauncher.androidolauncher.notificationtoolbar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.AppInfo;

public final class NotificationToolbarTabs {
    /**
     * Maps each tab view to its position, which TabClickListener turns into a page index.
     */
    Map tabIndexByView = new HashMap();
    /**
     * Page view ids in tab order; index i here, in tabSelectionIndexes and among the tab
     * container's children all refer to the same tab.
     */
    List tabPageIds = new ArrayList();

    private Context context;
    ViewGroup tabContainer;
    ViewPager viewPager;
    private ArrayList tabSelectionIndexes = new ArrayList();

    private View.OnClickListener tabClickListener = new TabClickListener(this);
    private PagerAdapter pagerAdapter = new TabPagerAdapter(this);

    public NotificationToolbarTabs(Context context, ViewGroup tabContainer, ViewPager viewPager) {
        this.context = context;
        this.tabContainer = tabContainer;
        this.viewPager = viewPager;
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    /**
     * Meant to run after the addTab calls, since each page's ListView is found by its id inside
     * the pager; returns early when there are no tabs.
     */
    public final void refreshSelection() {
        if (viewPager == null || tabPageIds == null || tabPageIds.size() <= 0) {
            return;
        }
        for (int i = 0; i < tabPageIds.size(); ++i) {
            ListView list = (ListView) viewPager.findViewById((Integer) tabPageIds.get(i));
            list.setSelection((Integer) tabSelectionIndexes.get(i));
        }
    }

    public final void addTab(AppInfo info, int layoutId, int selectIndex) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        View tabView = layoutInflater.inflate(R.layout.tab_notification_toolbar_more, this.tabContainer, false);
        if (info != null) {
            TextView textView = (TextView) tabView.findViewById(R.id.tab_text);
            textView.setText(info.title);
            ImageView imageView = (ImageView) tabView.findViewById(R.id.tab_icon);
            imageView.setImageBitmap(info.iconBitmap);
        }

        tabView.setOnClickListener(tabClickListener);
        // The new tab's index is the tab count before adding, so the third tab gets 2; it starts
        // selected only if the pager already shows that page.
        int tabIndex = tabPageIds.size();
        tabView.setSelected(this.viewPager.getCurrentItem() == tabIndex);
        this.tabIndexByView.put(tabView, tabIndex);
        this.tabContainer.addView(tabView);
        tabPageIds.add(layoutId);
        tabSelectionIndexes.add(selectIndex);
        this.pagerAdapter.notifyDataSetChanged();
    }
}
