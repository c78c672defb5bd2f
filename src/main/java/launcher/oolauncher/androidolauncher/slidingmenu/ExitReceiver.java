/*
 * Finishes the given activity on any broadcast that reaches this receiver.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The exit-launcher broadcast (settings' "Exit"): the activity finishes.
 */
final class ExitReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    ExitReceiver(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent's action and extras are not checked.
        this.activity.finish();
    }
}
