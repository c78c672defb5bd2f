package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the drawer sorting screen when the screen turns off, so it is not left open over the
 * launcher.
 */
final class ScreenOffReceiver extends BroadcastReceiver {
    final DrawerHostSortingFragment fragment;

    ScreenOffReceiver(DrawerHostSortingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
