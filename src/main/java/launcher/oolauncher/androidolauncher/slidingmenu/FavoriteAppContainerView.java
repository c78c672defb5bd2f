/*
 * Sidebar panel listing favourite apps on a single ViewPager page. initView inflates the layout,
 * sets and indents the title, loads the stored sort order, fetches the favourites in that order
 * and wraps a FavoriteAppsView in a ViewPagerAdapter. The pager height is chosen from the number
 * of favourites. Each onResume starts a FavoriteAppsLoadTask through startLoad, and onStop cancels
 * the current task.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.db.FontScanner;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

public class FavoriteAppContainerView extends BaseContainer {

	Context context;
	ArrayList favoriteApps;
	FavoriteAppsView adapter;
	String sortOrder = "";
	private ViewPager pager;
	private ArrayList pages;
	private ViewPagerAdapter pagerAdapter;
	private FavoriteAppsLoadTask loadTask;
	private Handler handler;
	private boolean fullScreen;
    
	/**
	 * handler and fullScreen are assigned before initView because it reads them. The attribute
	 * constructor leaves them null and false.
	 */
	public FavoriteAppContainerView(Context context, Handler h, boolean fullScreen) {
		super(context);
		this.handler = h;
        this.fullScreen = fullScreen;
		initView(context);
	}
	
	public FavoriteAppContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context cont) {
		this.context = cont;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sidingmenu_recentapps_viewpager, this);
        
        TextView textTitle = (TextView) findViewById(R.id.text_title);
        textTitle.setText(R.string.sidebar_favorite_app_title);
        // When not full screen, only the left padding is replaced with the sidebar margin; the
        // other three sides keep their values.
        if (!fullScreen && textTitle != null) {
            textTitle.setPadding((int) context.getResources().getDimension(R.dimen.sidebar_menu_margin_not_full_screen), textTitle.getPaddingTop(), textTitle.getPaddingRight(), textTitle.getPaddingBottom());
        }
        
        pager = (ViewPager) findViewById(R.id.recentapps_viewpager);
        
        Typeface tf = FontScanner.getTypeface(context);
        if (tf != null) {
            int style = FontScanner.getTypefaceStyle(context);
            textTitle.setTypeface(tf, style);
        }
		
        if (pages == null) {
            pages = new ArrayList();
        }
        pages.clear();
        
		// The sort order is loaded before the query because getFavoriteApps uses it, and
		// FavoriteAppsView receives the same value.
		loadSortOrder();
		favoriteApps = AppUtils.getFavoriteApps(cont, sortOrder);
		pages = new ArrayList();
		// More than four favourites selects the taller height: four apps get sidebar_list_height,
		// while five get sidebar_kktools_list_height.
		setPagerHeight(favoriteApps.size() > 4);
		adapter = new FavoriteAppsView(cont, favoriteApps, sortOrder, handler);
		pages.add(adapter);
		pagerAdapter = new ViewPagerAdapter(pages);
        pager.setAdapter(pagerAdapter);
	}
	
	void setPagerHeight(boolean kktoolsHeight) {

	    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pager.getLayoutParams();
        if (kktoolsHeight) {
	        layoutParams.height = this.getResources().getDimensionPixelOffset(R.dimen.sidebar_kktools_list_height);
	    } else {
	        layoutParams.height = this.getResources().getDimensionPixelOffset(R.dimen.sidebar_list_height);
	    }
        pager.setLayoutParams(layoutParams);
    }
	
	final void loadSortOrder() {

	    sortOrder = SettingsHelper.getSortOrder(this.context);
    }
	
	@Override
	public final void onResume() {

		super.onResume();
		
		startLoad();
	}

	@Override
	public final void onStop() {

		super.onStop();
		
		if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
	}
	
	/**
	 * Each call replaces loadTask with a new task on AsyncTask's default executor, so only the
	 * latest one can be cancelled by onStop.
	 */
	public final void startLoad() {
	
		loadTask = new FavoriteAppsLoadTask(this);
		loadTask.execute(new Integer[0]);
	}
}
