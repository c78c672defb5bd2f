/*
 * Hosts a sliding sidebar behind an activity's content. When the stored setting enables the
 * sidebar, onCreate puts a SidebarMenuController into the menu frame, sets a touch margin and
 * enables sliding. Otherwise it pushes the behind view a full screen width away and turns sliding
 * off. Open and close listeners, the background colour and an exit broadcast receiver are attached
 * last, and onDestroy unregisters that receiver. The static sidebarEnabled flag holds the setting
 * read by the most recent onCreate, and onKeyUp lets Back first dismiss a recommendation view
 * shown inside the open menu.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import launcher.oolauncher.androidolauncher.ad.FacebookAdRecommendView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.slidingmenu.lib.SlidingMenu;
import launcher.oolauncher.androidolauncher.slidingmenu.lib.app.SlidingFragmentActivity;

public class BaseActivity extends SlidingFragmentActivity {
    
	protected Fragment menuFragment;
    /**
     * Static and overwritten by each onCreate, so it reflects whichever instance was created last,
     * not necessarily this one.
     */
    public static boolean sidebarEnabled = false;
	private int titleResId;
	protected BroadcastReceiver exitReceiver;
	Runnable runnable = new SidebarHideRunnable(this);
	/**
	 * Created during construction with the no-argument constructor, so it binds to the looper of
	 * the thread that instantiates the activity.
	 */
	private final Handler sidebarHandler = new Handler();
    
    public BaseActivity(int titleRes) {

        titleResId = titleRes;
    }
    
    /** The main-thread handler on which the sidebar's delayed work runs. */
    Handler getSidebarHandler() {
        return sidebarHandler;
    }

    /**
     * Only reads the stored colour and applies it to the SlidingMenu container, so it can be
     * called again after the setting changes to repaint.
     */
    public final void applyBackgroundColor() {
        
        int color = SettingsHelper.getBackgroundColor(this);
        getSlidingMenu().setBackgroundColor(color);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 51 is handled: the returned extra holds the chosen package names,
        // which are saved before the sidebar containers are rebuilt. The cast relies on
        // menuFragment being the SidebarMenuController created in onCreate. When the sidebar was
        // disabled, menuFragment is null and the failing access lands in the catch block, after
        // the apps have already been saved.
        if (requestCode == 51) {
            if (data != null) {
                String packageNames = data.getStringExtra("intent_key_apps");
                try {
                    SettingsHelper.saveApps(this, packageNames);
                    ((SidebarMenuController) menuFragment).controller.refreshContainers();
                } catch (Exception e) {

                   e.printStackTrace();
                }
            }
        }
        // Runs for every request code, so the superclass and its fragments still receive their
        // results.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setTitle(titleResId);
        // The behind view is set first because it contains menu_frame, the container that the
        // fragment transaction and the colour lookup below both target.
        setBehindContentView(getLayoutInflater().inflate(R.layout.sliding_bar_menu_frame, null));
        sidebarEnabled = SettingsHelper.isSidebarEnabled(this);
        if (sidebarEnabled) {

	        FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
	        this.menuFragment = new SidebarMenuController();
	        t.replace(R.id.menu_frame, this.menuFragment);
	        t.commit();
		}
        
        SlidingMenu sm = getSlidingMenu();
        if (sidebarEnabled) {

            sm.setTouchModeAbove(1);
            sm.setTouchmodeMarginThreshold(this.getResources().getDimensionPixelSize(R.dimen.sidebar_margin_size));
            // Only the exact string "not full screen" triggers the offset call. Any other mode,
            // including null (TextUtils.equals tolerates it), leaves the default offset.
            if (TextUtils.equals(SettingsHelper.getSidebarMode(this), "not full screen")) {
                sm.setBehindOffset(R.dimen.slidingmenu_offset, 0);
            }
            int menuFrameColor = SettingsHelper.getMenuFrameColor(this);

            FrameLayout menuFrame = (FrameLayout)findViewById(R.id.menu_frame);
            menuFrame.setBackgroundColor(menuFrameColor);
            sm.setSlidingEnabled(true);

        } else {
            
            // Sidebar disabled: the behind offset equals the real screen width so the menu has no
            // visible area, and behind touches and sliding are both turned off.
            Point size = new Point();
            Display display = this.getWindowManager().getDefaultDisplay();
            try {
                display.getRealSize(size);
            } catch (Error e) {
                // getRealSize is not available on older platforms
                display.getSize(size);
            }
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            sm.setBehindOffset(0, size.x);
            sm.setTouchModeBehind(SlidingMenu.TOUCHMODE_NONE);
            sm.setSlidingEnabled(false);
        }
        sm.setBehindScrollScale(1.1f);
        sm.setOnOpenedListener(new MenuOpenListener(this));
        sm.setOnClosedListener(new SidebarCloseListener(this));
        this.applyBackgroundColor();
        
        // register exit launcher receiver
        exitReceiver = new ExitReceiver(this);
        // From here until onDestroy, any broadcast with this action reaches ExitReceiver for this
        // activity.
        registerReceiver(exitReceiver, new IntentFilter("launcher.oolauncher.androidolauncher.launcher.broadcast.action_exit_launcher"));
    }
    
    @Override
    protected void onDestroy() {

        super.onDestroy();
        
        // Failures while unregistering are swallowed and the field is nulled afterwards, so a
        // receiver that is already gone or a repeated call does not throw.
        try {
            if (exitReceiver != null) {
                unregisterReceiver(exitReceiver);
            }
        } catch (Exception e) {
        }
        exitReceiver = null;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        
        // Back is consumed only when the menu is open and holds a FacebookAdRecommendView with id
        // fb_recommend_parent. That view is removed and the content is shown again. Every other
        // key, or Back without that view, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getSlidingMenu().isMenuShowing()) {
                SlidingMenu menu = getSlidingMenu();
                if (menu != null) {
                    View recommend = menu.findViewById(R.id.fb_recommend_parent);
                    if (recommend != null && recommend instanceof FacebookAdRecommendView) {
                        menu.removeView(recommend);
                        menu.showContent();
                        return true;
                    }
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
