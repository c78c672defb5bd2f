/*
 * On screen-on broadcasts, refreshes the digital clock at once. It sets skipNextTick so the posted
 * tick updates the text without scheduling another minute tick, and builds the ticker first if
 * none exists.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenOnReceiver extends BroadcastReceiver {
    final DigitalClock clock;

    ScreenOnReceiver(final DigitalClock clock) {
        this.clock = clock;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            clock.skipNextTick = true;
            if (clock.handler == null || clock.ticker == null) {
                clock.initTicker();
            }
            clock.handler.post(clock.ticker);
        }
    }
}
