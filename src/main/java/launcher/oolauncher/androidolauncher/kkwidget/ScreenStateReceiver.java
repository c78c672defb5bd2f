/*
 * Handles screen on and off broadcasts for TextClockWidget. When the screen turns on while the
 * widget's window is visible, it posts an immediate tickUpdater run and registers the time
 * receiver. When the screen turns off, it unregisters that receiver, so no time broadcasts are
 * handled while the screen is off.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
    final TextClockWidget clockWidget;

    ScreenStateReceiver(TextClockWidget paramTextClockWidget) {
        clockWidget = paramTextClockWidget;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        String str = paramIntent.getAction();
        if (str.equals("android.intent.action.SCREEN_ON")) {
            // 0 is View.VISIBLE; a hidden widget waits for onWindowVisibilityChanged to restart
            // instead.
            if (clockWidget.getWindowVisibility() == 0) {
                if ((clockWidget.tickUpdater != null) && (clockWidget.handler != null)) {
                    clockWidget.handler.post(clockWidget.tickUpdater);
                }
                // Safe to repeat, because registerTimeReceiver checks its own registered flag.
                clockWidget.registerTimeReceiver();
            }
        } else if (str.equals("android.intent.action.SCREEN_OFF")) {
            clockWidget.unregisterTimeReceiver();
        }
    }
}
