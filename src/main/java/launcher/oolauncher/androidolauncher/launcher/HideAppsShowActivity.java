/*
 * Shows a paged grid of either the hidden apps or the private-folder apps, depending on the int
 * extra that launch puts in the intent. onCreate reads that mode and loads a semicolon-separated
 * string from SettingsHelper. refreshView then turns that string into package names or
 * ComponentNames, passes them to SimpleHideAppsView and works out the paging for the screen size.
 * onActivityResult takes a new selection returned under request code 33 or 69, saves it, switches
 * the mode to match and refreshes. The screen-off receiver lives from onCreate to onDestroy, and
 * the static hideAppsEnabled flag is set from settings on create and cleared on pause.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

public class HideAppsShowActivity extends Activity {

	/**
	 * Static, so other classes can read it without an instance; it holds the saved setting only
	 * while this screen is in front.
	 */
	public static boolean hideAppsEnabled = false;
	/**
	 * Picks the branch in refreshView and onCreate. It starts as the hidden-apps mode, is replaced
	 * by the intent extra and is overwritten again by onActivityResult.
	 */
	int requestCode = REQUESTCODE_SHOWAPPS;
	/**
	 * Raw selection string in either mode, with entries separated by ";".
	 */
	String selectedApps;
	private SimpleHideAppsView appsView;
	private ArrayList<String> selectedPackages = new ArrayList<String>();
	ArrayList<ComponentName> hiddenItems = new ArrayList<ComponentName>();
	private final BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

	private static final int REQUESTCODE_SHOWAPPS = 1001;
	private static final int REQUESTCODE_PRIVATE_FOLDER = 1002;
	
	private static final String EXTRA_REQUESTCODE = "extra_request_code";

	/**
	 * Records in settings that the screen was opened before starting it. If the extra is missing,
	 * onCreate falls back to REQUESTCODE_SHOWAPPS.
	 */
	public static void launch(Activity activity, int requestCode) {
		SettingsHelper.setHideAppsOpened(activity, true);
		Intent intent = new Intent(activity, HideAppsShowActivity.class);
		intent.putExtra(HideAppsShowActivity.EXTRA_REQUESTCODE, requestCode);
		activity.startActivity(intent);
	}

	private void setSelectedApps(final String apps) {
		selectedApps = apps;
		refreshView(false);
	}

	/**
	 * With fornotify true only the data is pushed to the view; with false the page count, padding
	 * and deferred layout are also recomputed.
	 */
	private void refreshView(boolean fornotify) {
		ArrayList<ComponentName> componentItems = null;
		switch (requestCode) {
		case REQUESTCODE_SHOWAPPS:
			if (selectedPackages == null) {
				selectedPackages = new ArrayList<String>();
			} else {
				selectedPackages.clear();
			}
			if (selectedApps != null) {
				// When hidden apps are grouped, packages already in the hidden group are left out.
				// For "a;b" with a group component in package b, selectedPackages becomes [a].
				// Empty entries such as the middle one in "a;;b" are skipped.
				if (Launcher.groupHiddenApps) {
					componentItems = AppUtils.parseComponentNames(SettingsHelper.getHiddenGroupApps(HideAppsShowActivity.this));
				}
				String[] apps = selectedApps.split(";");
				for (int i = 0; i < apps.length; i++) {
					if (apps[i] != null && !apps[i].isEmpty()) {
						boolean inGroup = false;
						if (componentItems != null) {
							for (ComponentName item : componentItems) {
								if (TextUtils.equals(item.getPackageName(), apps[i])) {
									inGroup = true;
									break;
								}
							}
						}
						if (!inGroup) {
							selectedPackages.add(apps[i]);
						}
					}
				}
			}
			if (appsView != null) {
				appsView.setPackages(selectedPackages);
			}
			break;

		case REQUESTCODE_PRIVATE_FOLDER:
			hiddenItems = AppUtils.parseComponentNames(selectedApps);
			if (appsView != null) {
				appsView.setComponents(hiddenItems);
			}
			break;
		}
		if (appsView != null) {
			if (!fornotify) {
				SimpleHideAppsView view = appsView;
				boolean landscape = view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
				// Used if querying the display throws; 4.1 is not below the 4.1 threshold, so that
				// case takes the larger grid.
				float screenInches = 4.1F;
				try {
					Display display = ((Activity) view.context).getWindowManager().getDefaultDisplay();
					DisplayMetrics metrics = new DisplayMetrics();
					display.getMetrics(metrics);
					int densityDPI = metrics.densityDpi;
					int width = display.getWidth();
					int height = display.getHeight();
					// Diagonal in pixels divided by dpi. For example, 1080x1920 at 480 dpi gives
					// about 2203 / 480 ≈ 4.59, which is not a small screen.
					screenInches = (float) Math.sqrt(height * height + width * width) / densityDPI;
				} catch (Exception e) {
				}
				// items per page depend on screen size and orientation
				int rows = 3;
				// Small portrait screens get 3x3, small landscape 2 rows x 4 columns, larger
				// landscape 4 rows x 3 columns, and larger portrait 4x4.
				int columns;
				if (screenInches < 4.1F) {
					if (!landscape) {
						columns = 3;
					} else {
						rows = 2;
						columns = 4;
					}
				} else {
					rows = 4;
					if (landscape) {
						rows = 4;
						columns = 3;
					} else {
						columns = 4;
					}
				}
				// Rounds up so a partial page counts as a page: 20 items on a 4x4 grid gives
				// ceil(1.25) = 2. No items gives 0.
				view.pageCount = (int) Math.ceil((float) view.appItems.size() / (columns * rows));
				int padding = view.getResources().getDimensionPixelSize(R.dimen.apps_select_view_padding);
				view.setPadding(padding, padding, padding, padding);
				view.setItemPadding(padding);
				// Posted so the layout step runs from the view's message queue after this call
				// returns.
				view.post(new AppsViewLayoutRunnable(view));
			}
		}
	}

	/**
	 * Re-applies the current selection without recomputing paging or padding.
	 */
	public final void refresh() {
		refreshView(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On cancel or without data nothing is saved and the grid stays as it was.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		// This result carries a list under "intent_key_apps". Every entry is followed by ";", so
		// [a, b] becomes "a;b;". A failed save is only logged, and the view is still updated.
		if (requestCode == 33) {
			this.requestCode = REQUESTCODE_SHOWAPPS;
			StringBuffer sbs = new StringBuffer();
			if (data != null) {
				for (String apps : data.getStringArrayListExtra("intent_key_apps")) {
					sbs.append(apps).append(";");
				}
			}
			String apps = sbs.toString();
			try {
				SettingsHelper.setHiddenApps(this, apps);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			setSelectedApps(apps);
		} else if (requestCode == 69) {
			this.requestCode = REQUESTCODE_PRIVATE_FOLDER;
			if (data != null) {
				String selectedApps = data.getStringExtra("intent_key_apps");
				SettingsHelper.setPrivateFolderApps(this, selectedApps);
				setSelectedApps(selectedApps);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hide_apps_show_activity_layout);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// Must be balanced by the unregister call in onDestroy.
		registerReceiver(screenOffReceiver, filter);

		Intent intent = getIntent();
		requestCode = intent.getIntExtra(EXTRA_REQUESTCODE, REQUESTCODE_SHOWAPPS);
		hideAppsEnabled = SettingsHelper.isHideAppsEnabled(HideAppsShowActivity.this);

		Configuration config = getResources().getConfiguration();
		boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;

		// On small portrait screens the title's top margin and the grid height are set from the
		// small dimens before the grid is first filled.
		if(!landscape){
			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			int densityDPI = metrics.densityDpi;
			int width = display.getWidth();
			int height = display.getHeight();
			float screenInches = (float) Math.sqrt(height * height + width * width) / densityDPI;
			if (screenInches < 4.1F) {
				LinearLayout title = (LinearLayout) findViewById(R.id.hide_apps_linearlayout);
				RelativeLayout.LayoutParams titleparams = (RelativeLayout.LayoutParams) title.getLayoutParams();
		    	titleparams.topMargin=(int) getResources().getDimensionPixelSize(R.dimen.hide_app_title_height_small);
		    	title.setLayoutParams(titleparams);
				SimpleHideAppsView view = (SimpleHideAppsView) findViewById(R.id.hide_app_viewgroup);
			    LinearLayout.LayoutParams params=  (LinearLayout.LayoutParams) view.getLayoutParams();
			    params.height = (int) getResources().getDimensionPixelSize(R.dimen.hide_app_content_port_height_small);
			    view.setLayoutParams(params);
			}
	    }

		appsView = (SimpleHideAppsView) findViewById(R.id.hide_app_viewgroup);

		final int requestCode = this.requestCode;
		switch (requestCode) {
		case REQUESTCODE_SHOWAPPS:
			selectedApps = SettingsHelper.getHiddenApps(HideAppsShowActivity.this);
			break;
		case REQUESTCODE_PRIVATE_FOLDER:
			TextView title = (TextView) findViewById(R.id.hide_apps_show_title);
			title.setText(R.string.editmode_private_folder_title);
			selectedApps = SettingsHelper.getPrivateFolderApps(HideAppsShowActivity.this);
			break;
		}
		
		ImageView editIcon = (ImageView) findViewById(R.id.hide_app_edit_button);
		editIcon.setOnClickListener(new EditClickListener(HideAppsShowActivity.this));

		ImageView notificationIcon = (ImageView) findViewById(R.id.hide_app_notify_button);
		// The notification button is offered only in hidden-apps mode.
		switch (requestCode) {
		case REQUESTCODE_SHOWAPPS:
			notificationIcon.setVisibility(View.VISIBLE);
			notificationIcon.setOnClickListener(new NotifyClickListener(HideAppsShowActivity.this));
			break;
		case REQUESTCODE_PRIVATE_FOLDER:
			notificationIcon.setVisibility(View.GONE);
			break;
		}

		// First fill of the grid, including paging.
		refreshView(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (screenOffReceiver != null) {
			try {
				unregisterReceiver(screenOffReceiver);
			} catch (Exception e) {
			}
		}
		selectedPackages.clear();
		selectedPackages = null;
		hiddenItems.clear();
		hiddenItems = null;
		appsView.appItems.clear();
		appsView.appItems = null;
		appsView.removeAllViewsInLayout();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// the screen leaves the front: the drawer behind it shows its content again
		hideAppsEnabled = false;
		com.b.a.b.a(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Lets Launcher react to this screen coming back after being stopped.
		Launcher.onActivityRestarted(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.b(this);
	}
}
