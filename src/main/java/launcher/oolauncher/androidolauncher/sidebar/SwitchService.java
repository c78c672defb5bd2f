/*
 * Service that owns the sidebar overlay. onCreate loads SidebarConfig, builds a SidebarController,
 * registers SwitchService$RecentsReceiver for the toucher, screen-off and shutdown actions, and
 * listens for preference changes; onDestroy removes the receiver and the listener. The receiver
 * reaches the controller, the settings and handleEnabled through package-visible fields. The
 * static running flag tells onConfigurationChanged whether to broadcast a hide and restart the
 * service.
 */
package launcher.oolauncher.androidolauncher.sidebar;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.IBinder;
import android.preference.PreferenceManager;

public class SwitchService extends Service {

	static boolean debugLogging = true;
	private static boolean running = false;

	/**
	 * Set by the handle show and hide broadcasts. It also decides whether a configuration change
	 * restarts the service.
	 */
	boolean handleEnabled = true;
	SidebarController overlayController;
	private SwitchService$RecentsReceiver recentsReceiver;
	private SharedPreferences prefs;
	/**
	 * Kept in a field because SharedPreferences holds change listeners only weakly; a local
	 * variable could be collected and would then stop receiving changes.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
	SidebarConfig overlaySettings;

	/**
	 * Reloads the config from prefs, then passes text to the controller's toolbar; onCreate calls
	 * it with null text.
	 */
	public final void applySettings(Context context,
			SharedPreferences prefs, String text) {
		this.overlaySettings.loadPreferences(context, prefs);
		this.overlayController.setToolbarText(text);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		try {
			// Any exception from the controller here is swallowed, so the rest of the handler
			// still runs.
			if (this.overlayController.isSidebarShown())
				this.recentsReceiver.hideOverlay();
		} catch (Exception e) {
		}
		// running is static: it is true from any instance's onCreate until an onDestroy.
		if (running) {
			sendBroadcast(new Intent(
					"launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_HIDE_OVERLAY"));
			// restart the service so the overlay is rebuilt for the new configuration
			if (this.handleEnabled) {
				Intent serviceIntent = new Intent(this, SwitchService.class);
				if (running)
					stopService(serviceIntent);
				startService(serviceIntent);
			}
			// clearState runs whether or not the restart happened.
			this.overlayController.clearState();
		}
	}

	@Override
	public void onCreate() {

		super.onCreate();
		overlaySettings = SidebarConfig.getInstance(this);
		overlayController = new SidebarController(this);
		// The receiver reads overlayController and overlaySettings, so both are created before it
		// is registered.
		recentsReceiver = new SwitchService$RecentsReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_SHOW_OVERLAY");
		filter.addAction("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_HIDE_OVERLAY");
		filter.addAction("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_HANDLE_HIDE");
		filter.addAction("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_HANDLE_SHOW");
		filter.addAction("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_TOGGLE_OVERLAY");
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction("android.intent.action.ACTION_SHUTDOWN");
		registerReceiver(this.recentsReceiver, filter);
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
		applySettings(this, prefs, null);
		this.prefsListener = new PrefsChangeListener(this);
		this.prefs.registerOnSharedPreferenceChangeListener(prefsListener);
		running = true;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// The sidebar is hidden while the receiver is still registered and the controller is still
		// set up.
		if (this.overlayController.isSidebarShown())
			this.recentsReceiver.hideOverlay();
		unregisterReceiver(this.recentsReceiver);
		this.overlayController.resetToolbar();
		this.prefs.unregisterOnSharedPreferenceChangeListener(this.prefsListener);
		running = false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags,
			int startId) {
		super.onStartCommand(intent, flags, startId);
		// 1 is START_STICKY, so if the process is killed the system recreates the service and may
		// later call onStartCommand with a null intent.
		return 1;
	}
}
