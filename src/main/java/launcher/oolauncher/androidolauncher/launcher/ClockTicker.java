package launcher.oolauncher.androidolauncher.launcher;

import android.os.SystemClock;
import android.text.format.DateFormat;

final class ClockTicker implements Runnable {
    final DigitalClock clock;

    ClockTicker(final DigitalClock clock) {
        this.clock = clock;
    }

    @Override
    public final void run() {
        // A stopped clock ends the chain: no text update and no repost.
        if (clock.stopped) {
            return;
        }
        clock.calendar.setTimeInMillis(System.currentTimeMillis());
        clock.setText(DateFormat.format(clock.format, clock.calendar));
        clock.invalidate();
        if (!clock.skipNextTick) {
            final long t = SystemClock.uptimeMillis();
            // Waits until the next whole minute of wall-clock time; a wall time 5000 ms past a
            // minute gives d = 55000, firing at t + 55000.
            final long d = 60000L - System.currentTimeMillis() % 60000L;
            clock.handler.postAtTime(clock.ticker, t + d);
        } else {
            clock.skipNextTick = false;
        }
    }
}
