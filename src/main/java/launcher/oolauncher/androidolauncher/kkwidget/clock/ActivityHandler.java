/*
 * Handler bound to the clock settings activity. handleMessage only defers to Handler, so the
 * handler serves to post delayed runnables.
 */
package launcher.oolauncher.androidolauncher.kkwidget.clock;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {

    final ClockSettingActivity activity;

    ActivityHandler(ClockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

}
