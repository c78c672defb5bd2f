/*
 * Provides a screen that turns the screenshot service on and off and opens an image viewer. The
 * on/off state is kept as a boolean under ScreenShotService.prefIsOpenKey in shared preferences.
 * onCreate reads that flag to restart the service and show the stop state. ScreenShotClickListener
 * handles the buttons. While the service is on, StopReceiver listens for the stop broadcast and
 * calls stopScreenShot, which stops the service, swaps the buttons back, clears the flag and
 * unregisters the receiver.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.kkscreenshot.service.ScreenShotService;

public class KKScreenShotActivity extends Activity {
	
	Button startButton;
	Button stopButton;
	private Button watchButton;
	TextView tipsView;
	
	SharedPreferences prefs;
	
	BroadcastReceiver stopReceiver = new StopReceiver(this);
	
	View.OnClickListener clickListener = new ScreenShotClickListener(this);
	
	
	/**
	 * Called from onCreate when the flag is set and from the start button, so the stop broadcast
	 * is heard whenever the service is shown as running.
	 */
	final void registerStopReceiver() {
		registerReceiver(stopReceiver, new IntentFilter("launcher.oolauncher.androidolauncher.kkscreenshot.ACTION_STOP_SCREENSHOT_SERVICE"));
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.screenshot_activity_kkscreenshot);

		startButton = (Button) findViewById(R.id.start);
		stopButton = (Button) findViewById(R.id.stop);
		watchButton = (Button) findViewById(R.id.watch);
		tipsView = (TextView)findViewById(R.id.tips);
		
		startButton.setOnClickListener(clickListener);
		stopButton.setOnClickListener(clickListener);
		watchButton.setOnClickListener(clickListener);
		
		// The file is named after the package and opened in multi-process mode, so values written
		// by another process are reloaded on read.
		prefs = this.getSharedPreferences(getPackageName(), MODE_MULTI_PROCESS);
		
		// Restores the running state after the activity is recreated: the service is started
		// again, the stop button and tips are shown, and the stop receiver is registered.
		if (prefs.getBoolean(ScreenShotService.prefIsOpenKey, false)) {
			Intent intent = new Intent(this, ScreenShotService.class);
			startService(intent);
			startButton.setVisibility(View.GONE);
			stopButton.setVisibility(View.VISIBLE);
			tipsView.setVisibility(View.VISIBLE);
			
			registerStopReceiver();
		}

	}
	
	final protected void stopScreenShot() {
		Intent intent = new Intent(this, ScreenShotService.class);
		stopService(intent);
		stopButton.setVisibility(View.GONE);
		startButton.setVisibility(View.VISIBLE);
		tipsView.setVisibility(View.INVISIBLE);
		
		// commit writes synchronously, so the cleared flag is stored before the receiver is
		// removed.
		prefs.edit().putBoolean(ScreenShotService.prefIsOpenKey, false).commit();
		
		try {
			// The receiver may never have been registered, for example if the service was off, so
			// the exception is ignored.
			unregisterReceiver(stopReceiver);
		} catch (Exception e) {
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// Same guard as in stopScreenShot, because stopScreenShot may already have unregistered
		// the receiver.
		try {
			unregisterReceiver(stopReceiver);
		} catch (Exception e) {
		}
		
		super.onDestroy();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
	}
}
