/*
 * Keeps the service's Wi-Fi and mobile-data flags current and refreshes its toolbar after each
 * broadcast it can handle. A null intent or a null action is ignored.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

final class NetworkStateReceiver extends BroadcastReceiver
{
    final LauncherService service;

    NetworkStateReceiver(LauncherService service) {
        this.service = service;
    }

    public void onReceive(Context context, Intent intent)
    {
        if (intent == null) {
            return;
        }
        String action;
        action = intent.getAction();
        if (action == null) {
            return;
        }
        // The mobile-state action takes its value from the extra, defaulting to false, and skips
        // the connectivity query.
        if ("con.kk.launcher.ACTION_MOBILE_STATE".equals(action)) {// mobile data state broadcast
            service.mobileDataEnabled = intent.getBooleanExtra("mobile_state", false);
            service.refreshToolbar();
            return;
        }
        try {
            // Any other action queries ConnectivityManager. Type 1 is Wi-Fi, and it counts as
            // enabled while still connecting. The mobile flag comes from the service's own check.
            ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService("connectivity");
            android.net.NetworkInfo networkinfo = connectivitymanager.getNetworkInfo(0);
            android.net.NetworkInfo networkinfo1 = connectivitymanager.getNetworkInfo(1);
            service.wifiEnabled = networkinfo1 != null && networkinfo1.isConnectedOrConnecting();
            service.mobileDataEnabled = service.isMobileDataEnabled();
            service.refreshToolbar();
        } catch (Exception exception) { }

    }
}
