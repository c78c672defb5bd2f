package launcher.oolauncher.androidolauncher.device;

import android.content.Intent;
import android.net.wifi.WifiManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Device stand-in (not project code): the phone's Wi-Fi manager, as a Robolectric shadow. Wi-Fi that the app turns
 * on or off is told as the phone tells it: the sticky WIFI_STATE_CHANGED broadcast with the new and the previous
 * state (Robolectric's own keeps the state without a broadcast).
 */
@Implements(WifiManager.class)
public class DeviceWifi extends org.robolectric.shadows.ShadowWifiManager {

    @Implementation
    protected boolean setWifiEnabled(boolean enabled) {
        int before = getWifiState();
        boolean done = super.setWifiEnabled(enabled);
        if (getWifiState() != before) {
            RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_WIFI_STATE, getWifiState())
                    .putExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, before));
        }
        return done;
    }
}
