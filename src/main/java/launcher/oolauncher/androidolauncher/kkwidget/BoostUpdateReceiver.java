/*
 * Registered by KkBoostWidget while its window is visible. It refreshes the widget's usage display
 * when the boost-clear broadcast arrives, which is sent at the end of the fly animation. The
 * action check ignores any other intent.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class BoostUpdateReceiver extends BroadcastReceiver {

	
    final KkBoostWidget widget;
    
    BoostUpdateReceiver(KkBoostWidget self) {
		widget = self;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (TextUtils.equals(intent.getAction(), 
				"launcher.oolauncher.androidolauncher.launcher.ACTION_KK_BOOST_CLEAR_UPDATA")) {
			widget.refreshProgress();
		}
    }
	
	
	

}
