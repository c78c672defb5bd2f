/*
 * Updates the data and Wi-Fi tiles of ShortcutBarView on each connectivity broadcast, reading the
 * current network state from ConnectivityManager.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Method;

final class ConnectivityReceiver extends BroadcastReceiver {

  final ShortcutBarView owner;

  ConnectivityReceiver(final ShortcutBarView owner){
    this.owner = owner;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {

    if (intent == null || intent.getAction() == null) {
      return;
    }

    try {
      final ConnectivityManager m = (ConnectivityManager) this.owner.context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      // getNetworkInfo returns null for a type the device lacks. A missing mobile or Wi-Fi network
      // counts as not connected.
      final NetworkInfo mobileInfo = m
          .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      final NetworkInfo wifiInfo = m
          .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      boolean isMobileNetworkEnabled;
      // getMobileDataEnabled is looked up by reflection. If it is absent or fails, the switch
      // counts as off and only the mobile connection decides.
      try {
        Method method = m.getClass().getMethod("getMobileDataEnabled");
        isMobileNetworkEnabled = (boolean) method.invoke(m);
      } catch (Exception e) {
        e.printStackTrace();
        isMobileNetworkEnabled = false;
      }

      // Data is selected when the switch is on or a mobile network is connected or connecting.
      // Wi-Fi is selected only when it is actually connected, not merely enabled.
      this.owner.dataLayout.setSelected(isMobileNetworkEnabled
          || (mobileInfo != null && mobileInfo.isConnectedOrConnecting()));
      this.owner.wifiLayout.setSelected(wifiInfo != null && wifiInfo.isConnected());
    } catch (Exception e) {
    }

  }

}
