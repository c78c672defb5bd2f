package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes a screen that shows private content (the hidden apps) when the screen turns off, so it
 * is not shown again to whoever turns the phone back on.
 */
public class ScreenOffReceiver extends BroadcastReceiver {
    final Activity activity;

    public ScreenOffReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
