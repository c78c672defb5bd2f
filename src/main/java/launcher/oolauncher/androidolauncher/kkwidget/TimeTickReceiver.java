/*
 * Receiver that TextClockWidget registers for TIME_TICK, TIME_SET and TIMEZONE_CHANGED. Each
 * broadcast posts tickUpdater to the widget's handler, so it runs every minute and after clock or
 * zone changes.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeTickReceiver extends BroadcastReceiver {
    final TextClockWidget clockWidget;

    TimeTickReceiver(TextClockWidget paramTextClockWidget) {
        this.clockWidget = paramTextClockWidget;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        this.clockWidget.handler.post(this.clockWidget.tickUpdater);
    }
}
