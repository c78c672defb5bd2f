/*
 * Builds a back-key event stamped with the current uptime and carrying the system and
 * virtual-hard-key flags, derives its key-up copy, then posts two runnables to the given handler:
 * one at once and one 20 ms later.
 */
package launcher.oolauncher.androidolauncher.sidebar;

import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;

public final class KeyHelper {
    public static void sendBackKey(final Handler handler) {
        final long time = SystemClock.uptimeMillis();
        final int code = KeyEvent.KEYCODE_BACK;
        KeyEvent event = new KeyEvent(time, time, KeyEvent.ACTION_DOWN, code, 0,
                0, -1, 0, KeyEvent.FLAG_FROM_SYSTEM | KeyEvent.FLAG_VIRTUAL_HARD_KEY, 001);
        event = KeyEvent.changeAction(event, KeyEvent.ACTION_UP);

        handler.post(new NoOpRunnable());
        handler.postDelayed(new NoOpDelayedRunnable(), 20);
    }
}
