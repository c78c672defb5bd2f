/*
 * Sidebar panel listing recently used apps on a single ViewPager page. initView inflates the
 * shared pager layout, indents and styles the title and queries recent apps, using the API 21
 * helper on newer platforms and the older helper otherwise. The results go into a
 * RecentAppsPageView together with the handler, and the first entry's package is kept in
 * packageName. Each onResume starts a RecentAppsLoader, and onStop cancels the latest one.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.db.FontScanner;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

public class RecentAppsContainerView extends BaseContainer {

	Context context;
	String packageName;
	ArrayList recentApps;
	RecentAppsPageView page;
	private ViewPager pager;
	private ArrayList pages;
	private ViewPagerAdapter pagerAdapter;
	private RecentAppsLoader loadTask;
	private Handler handler;
	private boolean fullScreen;
    
	/**
	 * handler and fullScreen are assigned before initView because it reads them. The attribute
	 * constructor leaves them null and false.
	 */
	public RecentAppsContainerView(Context context, Handler h, boolean fullScreen) {
		super(context);
		this.handler = h;
        this.fullScreen = fullScreen;
		initView(context);
	}
	
	public RecentAppsContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context cont) {
		this.context = cont;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sidingmenu_recentapps_viewpager, this);
        
        TextView textTitle = (TextView) findViewById(R.id.text_title);
        if (!fullScreen && textTitle != null) {
            textTitle.setPadding((int) context.getResources().getDimension(R.dimen.sidebar_menu_margin_not_full_screen), textTitle.getPaddingTop(), textTitle.getPaddingRight(), textTitle.getPaddingBottom());
        }
        
        pager = (ViewPager) findViewById(R.id.recentapps_viewpager);
        
        Typeface tf = FontScanner.getTypeface(context);
        if (tf != null) {
        	TextView textTitle1 = (TextView) findViewById(R.id.text_title);
            int style = FontScanner.getTypefaceStyle(context);
            textTitle1.setTypeface(tf, style);
        }
		
        if (pages == null) {
            pages = new ArrayList();
        }
        pages.clear();
        
        // Android 5.0 (API 21) and later use getRecentAppsV21, and earlier versions use
        // getRecentApps.
        if (Build.VERSION.SDK_INT >= 21) {
            recentApps = AppUtils.getRecentAppsV21(cont);
        } else {
            recentApps = AppUtils.getRecentApps(cont);
        }
        // An empty result leaves packageName null. Entries are cast to ResolveInfo, so both
        // helpers must return ResolveInfo items.
        if (recentApps.size() > 0) {
            packageName = ((ResolveInfo) recentApps.get(0)).activityInfo.packageName;
        }
        
        pages = new ArrayList();
        page = new RecentAppsPageView(cont, recentApps, handler);
        pages.add(page);
        pagerAdapter = new ViewPagerAdapter(pages);
        pager.setAdapter(pagerAdapter);
	}
	
	@Override
	public final void onResume() {

		super.onResume();
		
		// A new loader is created on each resume and runs on AsyncTask's default executor.
		loadTask = new RecentAppsLoader(this);
		loadTask.execute(new Integer[0]);
	}

	@Override
	public final void onStop() {

		super.onStop();
		
		// cancel(true) allows the running load to be interrupted, and nulling the field keeps
		// repeated onStop calls from acting on it again.
		if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
	}
}
