/*
 * Listens for the stop-screenshot-service broadcast and runs the activity's stopScreenShot. A null
 * intent or any other action is ignored.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class StopReceiver extends BroadcastReceiver {
	final KKScreenShotActivity activity;
	StopReceiver(KKScreenShotActivity kkIcon) {
        this.activity = kkIcon;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if ((intent == null) || !TextUtils.equals("launcher.oolauncher.androidolauncher.kkscreenshot.ACTION_STOP_SCREENSHOT_SERVICE", intent.getAction())) {
			return;
		}

		activity.stopScreenShot();
	}
}
