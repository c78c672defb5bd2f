/*
 * Observer that makes the digital clock re-read its format on every change, delivered through a
 * Handler bound to the constructing thread.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.database.ContentObserver;
import android.os.Handler;

final class ClockSettingObserver extends ContentObserver {
    final DigitalClock clock;

    public ClockSettingObserver(final DigitalClock clock) {
        super(new Handler());
        this.clock = clock;
    }

    @Override
    public final void onChange(final boolean selfChange) {
        clock.refreshFormat();
    }
}
