/*
 * Toolbar click listener that keeps the times of the last five taps in a sliding window, newest in
 * the last slot, and sends the test-mode broadcast through the owning task's activity.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.Intent;
import android.view.View;

import com.weather.widget.util.ClockUtils;

// Five taps within 2.5 seconds send the ThemeOnlineView broadcast.
final class MultiTapListener implements View.OnClickListener {
    long[] timestamps;
    int tapCount;
    final ToolbarInitTask owner;

    MultiTapListener(ToolbarInitTask paramToolbarInitTask) {
        owner = paramToolbarInitTask;
        timestamps = new long[5];
        tapCount = 0;
    }

    @Override
    public final void onClick(View paramView) {
        tapCount += 1;
        if (tapCount != 1) {
            // Shifts the last tapCount-1 entries one slot left. For example, on the third tap
            // slots 3..4 move to 2..3, freeing slot 4 for the new time.
            System.arraycopy(timestamps, timestamps.length - tapCount + 1, timestamps, timestamps.length - tapCount, tapCount - 1);
        }
        long l = ClockUtils.now();
        timestamps[(timestamps.length - 1)] = l;
        // Slot 0 becomes non-zero only on the fifth tap, when the first tap's time has been
        // shifted there. A fifth tap more than 2500 ms after the first clears the window.
        if (timestamps[0] != 0L) {
            if (l - timestamps[0] <= 2500L) {
                Intent localIntent = new Intent();
                localIntent.setAction(ThemeOnlineView.testModeAction);
                owner.activity.sendBroadcast(localIntent);
            } else {
                for (int i = 0; i < timestamps.length; i++) {
                    timestamps[i] = 0L;
                }
                tapCount = 0;
            }
        }
        // After a fifth tap the window is cleared either way, so another broadcast needs five new
        // taps.
        if (tapCount == 5) {
            for (int i = 0; i < timestamps.length; i++) {
                timestamps[i] = 0L;
            }
            tapCount = 0;
        }
    }
}
