/*
 * Sidebar panel showing a grid of tool shortcuts whose ids come from a semicolon-separated
 * preference. The constructor inflates the layout, parses the ids, builds a KKtoolsAdapter and
 * sizes the grid, and reloadTools repeats the parse and refresh. onResume starts a KKtoolsLoadTask
 * and registers the battery receiver. onPause and onStop unregister both receivers, and onStop
 * also cancels the task. Tapping a cell launches the tool for its id, asks the sidebar to close
 * through sendRefresh and logs an event.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.stats.EventLogger;
import launcher.oolauncher.androidolauncher.kidzone.KidZoneActivity;
import launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery.BatterySaverActivity;
import launcher.oolauncher.androidolauncher.launcher.db.FontScanner;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.slidingmenu.lib.SlidingMenu;

public class KKtoolsContainerView extends BaseContainer implements AdapterView.OnItemClickListener {

	private GridView gridView;
	private KKtoolsLoadTask loadTask;
	private boolean fullScreen;
    
	/**
	 * Raw preference string last parsed into toolIds, kept so reloadTools can tell whether the
	 * stored value has changed.
	 */
	String toolIdsPref;
	
	TextView titleView;
	Context context;
	ArrayList toolIds;
	LayoutInflater inflater;
	KKtoolsAdapter toolAdapter;
	
	int selectedIndex = 0;
	
	public KKtoolsContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sidingmenu_kktools_viewpager, this);
        
        TextView textTitle = (TextView) findViewById(R.id.text_title);
        textTitle.setText(R.string.kk_tools_title);
        // Same left-padding indent as the other panels, applied while fullScreen is false.
        if (!fullScreen && textTitle != null) {
            textTitle.setPadding((int) context.getResources().getDimension(R.dimen.sidebar_menu_margin_not_full_screen), textTitle.getPaddingTop(), textTitle.getPaddingRight(), textTitle.getPaddingBottom());
        }
        
        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        gridView.setVerticalScrollBarEnabled(false);
        Typeface tf = FontScanner.getTypeface(context);
        if (tf != null) {
        	int style = FontScanner.getTypefaceStyle(context);
        	textTitle.setTypeface(tf, style);
        }
		
        // The preference must be read before loadToolIds, which parses this field.
        toolIdsPref = SettingsHelper.getToolIds(this.context);
        
		loadToolIds();
		
		// The adapter receives this view, and the parsed ids are handed to it on the next line.
		toolAdapter = new KKtoolsAdapter(this, (byte) 0);
		toolAdapter.setItems(toolIds);
		
		// The height depends on the number of ids, so it is computed only after parsing.
		updateGridHeight();
		
		gridView.setAdapter(toolAdapter);
	}
	
	/**
	 * Rebuilds toolIds from toolIdsPref. For example, "101;104;106" becomes [101, 104, 106], and
	 * "101;104;" gives two ids because split drops trailing empty pieces. A null or empty
	 * preference leaves the list empty. Integer.valueOf throws NumberFormatException out to the
	 * caller for a non-numeric piece or an inner empty one such as in "101;;104".
	 */
	final void loadToolIds() {
	
		toolIds = new ArrayList();
		toolIds.clear();
		titleView = null;
	
		if (toolIdsPref != null && !toolIdsPref.isEmpty()) {
			
			String[] tids = toolIdsPref.split(";");
			
			if (tids.length > 0) {
				for (int v = 0; v < tids.length; ++v) {
					Integer toolId = Integer.valueOf(tids[v]);
					toolIds.add(toolId);
				}
			}
		}
		
		// Caches the inflater in the field; the constructor's local inflater does not fill it.
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * More than five tools get the full sidebar_kktools_list_height, and five or fewer get half of
	 * it. For example, a 200px dimension gives 100px.
	 */
	final void updateGridHeight() {
		
		int size = (int) getResources().getDimension(R.dimen.sidebar_kktools_list_height);
		if (toolIds.size() > 5) {
			ViewGroup.LayoutParams lp = gridView.getLayoutParams();
            lp.height = size;
            gridView.setLayoutParams(lp);
		} else {
			ViewGroup.LayoutParams lp = gridView.getLayoutParams();
            lp.height = size / 2;
            gridView.setLayoutParams(lp);
		}
	}
	   
	/**
	 * Both receivers are created together with the view, so they exist before the first onResume.
	 * onResume registers only batteryReceiver, while both are unregistered on pause and stop.
	 */
	BroadcastReceiver batteryReceiver = new BatteryLevelReceiver(this);
	BroadcastReceiver toolReceiver = new KKtoolsResetReceiver(this);
	
	private void sendRefresh() {

		// Does nothing while handler is unset.
		if (handler != null) {
			Message message = handler.obtainMessage(4097);
			message.sendToTarget();
		}
	}
	
	// the sidebar list's handler (ShortcutContainerView hands it on), which hides the panel on 4097
	Handler handler;

	// reloads the tool ids when the stored preference changed and refreshes the grid
	static void reloadTools(KKtoolsContainerView view) {
		// The ids are reparsed only when != finds the stored value is a different string from the
		// cached one. In every case the adapter is then refilled, the grid height recomputed and
		// the adapter invalidated, so all cells are rebuilt.
		String pref = SettingsHelper.getToolIds(view.context);
		if (view.toolIdsPref != pref) {
			view.toolIdsPref = pref;
			view.loadToolIds();
		}
		view.toolAdapter.setItems(view.toolIds);
		view.updateGridHeight();
		view.toolAdapter.notifyDataSetInvalidated();
	}

	@Override
	public final void onPause() {
	    
        // Unregistering a receiver that is not registered throws IllegalArgumentException. These
        // catches absorb it, which lets onPause and onStop run the same unregister steps in any
        // order.
        if (batteryReceiver != null) {
            try {
                context.unregisterReceiver(batteryReceiver);
            } catch (Exception e) {
            }
        }
        if (toolReceiver != null) {
            try {
                context.unregisterReceiver(toolReceiver);
            } catch (Exception e) {
            }
        }
	}

	@Override
	public final void onResume() {
	
		// A new load task is created on each resume and started before the superclass hook runs.
		loadTask = new KKtoolsLoadTask(this);
		loadTask.execute(new Integer[0]);
		
		super.onResume();
		
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
		// battery state to the receiver right away.
		if (batteryReceiver != null) {
            try {
    			context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            } catch (Exception e) {
            }
		}
	}
	
	@Override
	public final void onStop() {

		// cancel(true) allows the running load to be interrupted, and nulling the field keeps a
		// second onStop from acting on it again.
		if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

		if (batteryReceiver != null) {
            try {
                context.unregisterReceiver(batteryReceiver);
            } catch (Exception e) {
            }
        }
        if (toolReceiver != null) {
            try {
                context.unregisterReceiver(toolReceiver);
            } catch (Exception e) {
            }
        }
		
		super.onStop();
	}
	
	@Override
    public void onItemClick(AdapterView parent, View v, int pos, long idl) {

        // Taps are ignored while SlidingMenu.tapsEnabled is false.
        if (SlidingMenu.tapsEnabled == false) {
            return;
        }
        // pos indexes toolIds directly, so the grid cells must follow the list's order. A zero id
        // is ignored.
        int toolId = (Integer) toolIds.get(pos);
        if (toolId == 0) {
            return;
        }
        switch (toolId) {
            // Launches the cleaner package if it is installed and opens its market page otherwise,
            // then asks the sidebar to close. The event is logged even if launching threw.
            case 101:
                try {
                	if (AppUtils.isAppInstalled(context, "launcher.oolauncher.androidolauncher.cleaner")) {
                		AppUtils.launchApp(context, "launcher.oolauncher.androidolauncher.cleaner");
                	} else {
                		AppUtils.openMarket(context, "launcher.oolauncher.androidolauncher.cleaner");
                	}
                    
                    sendRefresh();
                } catch (Exception e) {
                }
                EventLogger.logEvent(context, "Sidebar", "kkTool");
                break;

            // Starts the battery saver screen, broadcasts that it was opened and asks the sidebar
            // to close.
            case 102:
                try {
                    BatterySaverActivity.start(getContext());
                    getContext().sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_ACTIVITY_BATTERY_SAVER"));
                    sendRefresh();

                } catch (Exception e) {

                }
                EventLogger.logEvent(context, "Sidebar", "Battery");
                break;

            case 103:
                // Here sendRefresh runs before the activity start, so the sidebar is asked to
                // close even if startActivity throws.
                sendRefresh();
                try {
                    Intent intent = new Intent("launcher.oolauncher.androidolauncher.kkscreenshot.KKScreenShotActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (Exception e) {

                }
                EventLogger.logEvent(context, "Sidebar", "KKScreenShot");
                break;

            case 104:
                sendRefresh();
                try {
                	// A result of -1 means no front camera was found, and a toast is shown instead
                	// of opening the mirror.
                	if (AppUtils.getFrontCameraId() != -1) {
	                    Intent intent = new Intent("launcher.oolauncher.androidolauncher.slidingmenu.KKtoolsMirrorActivity");
	                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    getContext().startActivity(intent);
                	} else {
                		Toast.makeText(getContext(), R.string.no_front_camera, Toast.LENGTH_SHORT).show();
                	}
                } catch (Exception e) {

                }
                EventLogger.logEvent(context, "Sidebar", "KKtoolsMirror");
                break;

            // Opens the kid zone and logs one of two events depending on whether a password is
            // stored, with null and empty both counting as unset. Unlike the other cases, the
            // logging sits inside the try, so it is skipped if launching throws.
            case 105:
                try {
                    KidZoneActivity.start(getContext());
                    getContext().sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_KIDZONE_ACTIVITY"));
                    sendRefresh();
                    
                    String passwordStr = SettingsHelper.getPassword(getContext());
                    if (passwordStr == null || passwordStr.isEmpty()) {
                        EventLogger.logEvent(context, "Sidebar", "kidsZoneClickNotSetPassword");
                    } else {
                        EventLogger.logEvent(context, "Sidebar", "kidsZoneClickHasSetPassword");
                    }
                } catch (Exception e) {

                }
                break;

            // Guest mode is only requested by broadcast, with no try block around the call.
            case 106:
                sendRefresh();
                context.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_UNLOCK_GUEST_MODE"));
                EventLogger.logEvent(context, "Sidebar", "GuestMode");
                break;
        }
	}
}
