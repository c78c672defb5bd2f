/*
 * Shows a full-width progress dialog during a capture and stays until the dismiss broadcast makes
 * DismissReceiver finish the activity. The receiver is registered in onCreate, and onDestroy
 * dismisses the dialog and unregisters the receiver.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.analytics.agent.ActivityTracker;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.kkscreenshot.capture.ScreenMetrics;

public class HidenActivity extends Activity {
	
	private BroadcastReceiver dismissReceiver = new DismissReceiver(this);
	
	private Dialog dialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		registerReceiver(dismissReceiver, new IntentFilter("launcher.oolauncher.androidolauncher.kkscreenshot.ACTION_PROGRESSBAR_DISMISS"));
		
		// Progress dialog stays until the dismiss broadcast finishes this activity
		dialog = new Dialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		dialog.setContentView(R.layout.screenshot_screenshoting);
		dialog.show();
		// Width -1 is MATCH_PARENT. The height is 80 density-independent pixels, so a density of
		// 2.0 gives 160 px. The layout is set after show, on the dialog's created window.
		dialog.getWindow().setLayout(-1, (int) (80 * ScreenMetrics.density));
	}
	
	
	@Override
	protected void onDestroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (dismissReceiver != null) {
			try {
				// Unregistering a receiver that is not registered throws, so any failure here is
				// ignored.
				unregisterReceiver(dismissReceiver);
			} catch (Exception e) {
			}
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
