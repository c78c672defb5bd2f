/*
 * Closes the progress activity when the progress-dismiss broadcast arrives.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DismissReceiver extends BroadcastReceiver {
	final HidenActivity activity;
	
	DismissReceiver(HidenActivity hidenActivity) {
        this.activity = hidenActivity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// A null intent or any other action is ignored, so only the dismiss action can finish the
		// activity.
		if ((intent == null)
				|| !"launcher.oolauncher.androidolauncher.kkscreenshot.ACTION_PROGRESSBAR_DISMISS".equals(intent.getAction())) {
			return;
		}

		activity.finish();
	}
}
