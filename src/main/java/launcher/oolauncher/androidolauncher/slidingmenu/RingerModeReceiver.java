/*
 * Refreshes the ringer tile of ShortcutBarView when the ringer mode changes.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class RingerModeReceiver extends BroadcastReceiver {

  final ShortcutBarView owner;

  RingerModeReceiver(ShortcutBarView owner){
    this.owner = owner;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    final int ringerMode = AppUtils.getRingerIndex(context);
    this.owner.ringerIndex = ringerMode;
    // The index comes from AppUtils, not from the intent. Passing false only redraws the tile and
    // never writes the mode back.
    this.owner.updateRingerIndicator(this.owner.ringerIndex, false);
  }

}
