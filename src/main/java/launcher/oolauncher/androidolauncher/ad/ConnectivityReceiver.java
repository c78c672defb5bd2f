package launcher.oolauncher.androidolauncher.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by AdPicksFragment for ACTION_UPDATE_APP_PICKS (sent when a new picks config has
 * been downloaded): reloads the fragment's picks.
 */
final class ConnectivityReceiver extends BroadcastReceiver {

    final AdPicksFragment fragment;

    ConnectivityReceiver(AdPicksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.refreshPicks();
    }
}
