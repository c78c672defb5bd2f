/*
 * Marks the airplane tile of ShortcutBarView selected or not each time an airplane-mode broadcast
 * arrives.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class AirplaneModeReceiver extends BroadcastReceiver {

  final ShortcutBarView owner;

  AirplaneModeReceiver(final ShortcutBarView owner){
    this.owner = owner;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {

    try {
      // The state is reread through AppUtils rather than taken from the intent. Failures are
      // swallowed, and the tile stays as it was.
      final boolean isSelected = AppUtils
          .isAirplaneModeOn(this.owner.context);
      this.owner.airplaneLayout.setSelected(isSelected);
    } catch (Exception e) {
    }

  }

}
