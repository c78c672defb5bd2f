/*
 * Countdown that closes its dialog five seconds after start() is called; its per-second ticks do
 * nothing.
 */
package launcher.oolauncher.androidolauncher.launcher.util;

import android.os.CountDownTimer;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class DismissTimer extends CountDownTimer {
    final DialogBuilder dialog;

    public DismissTimer(DialogBuilder dialog) {
        // 5000 ms total, with a tick every 1000 ms.
        super(5000, 1000);
        this.dialog = dialog;
    }

    public final void onFinish() {
        // Any exception from dismiss is swallowed, so the timer callback never throws.
        try {
            this.dialog.dismiss();
        } catch (Exception e) {
        }
    }

    public final void onTick(long millisUntilFinished) {
    }
}
