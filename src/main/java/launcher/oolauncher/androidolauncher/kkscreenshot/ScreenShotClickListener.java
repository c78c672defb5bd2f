/*
 * Handles the start, stop and watch buttons of KKScreenShotActivity and keeps the button
 * visibility and the persisted on/off flag in step with the service.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot;

import android.content.Intent;
import android.view.View;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.kkscreenshot.service.ScreenShotService;

final class ScreenShotClickListener implements View.OnClickListener {
	final KKScreenShotActivity activity;
	
	ScreenShotClickListener(KKScreenShotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.start:
			Intent intent = new Intent(activity, ScreenShotService.class);
			activity.startService(intent);
			
			activity.startButton.setVisibility(View.GONE);
			activity.stopButton.setVisibility(View.VISIBLE);
			activity.tipsView.setVisibility(View.VISIBLE);
			
			// The persisted flag lets a later onCreate restart the service and show the stop
			// state.
			activity.prefs.edit().putBoolean(ScreenShotService.prefIsOpenKey, true).commit();
			activity.registerStopReceiver();
			break;

		case R.id.stop:
			activity.stopScreenShot();
			break;   

		case R.id.watch:
			// Opens any app that views images. Only the MIME type is given, with no data URI.
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setType("image/*");
			activity.startActivity(i);
			break;
		}
	}

}
