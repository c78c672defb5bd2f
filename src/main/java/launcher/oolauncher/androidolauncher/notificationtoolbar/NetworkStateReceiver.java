/*
 * Keeps the toolbar service's Wi-Fi and mobile-data flags current from broadcasts and redraws the
 * toolbar after each change. A mobile-state action carries the new value in an extra, while every
 * other action makes the receiver query ConnectivityManager and the service itself.
 */
package launcher.oolauncher.androidolauncher.notificationtoolbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkStateReceiver extends BroadcastReceiver {
    final NotificationToolbarService service;

    NetworkStateReceiver(NotificationToolbarService notificationToolbarService) {
        this.service = notificationToolbarService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or a null action is ignored, leaving the flags untouched.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action != null) {
            // This custom action takes the sender's boolean extra as the new state, defaulting to
            // false when it is missing, and skips the connectivity query.
            if ("con.kk.launcher.ACTION_MOBILE_STATE".equals(action)) {
                service.mobileDataEnabled = intent.getBooleanExtra("mobile_state", false);
                service.refreshToolbar();
                return;
            }
            // Any other action re-reads the state. A null NetworkInfo (no Wi-Fi) counts as not
            // connected; another exception leaves the flags and toolbar unchanged.
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                connectivityManager.getNetworkInfo(0);
                NetworkInfo networkInfo = connectivityManager
                        .getNetworkInfo(1);
                // Type 1 is Wi-Fi, and connecting counts as enabled, so the flag turns true before
                // the link is fully up.
                service.wifiEnabled = networkInfo != null && networkInfo
                        .isConnectedOrConnecting();
                service.mobileDataEnabled = service
                        .isMobileDataEnabled();
                service.refreshToolbar();
            } catch (Exception e) {
            }
        }
    }
}
