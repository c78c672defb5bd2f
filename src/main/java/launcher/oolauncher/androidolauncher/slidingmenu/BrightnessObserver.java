/*
 * Watches the brightness settings for ShortcutBarView. On each change it rereads the brightness
 * and hands it to setBrightness, which rebroadcasts the value and picks the tile icon.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.database.ContentObserver;
import android.os.Handler;

import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.util.Slog;

final class BrightnessObserver extends ContentObserver {

  final ShortcutBarView owner;

  BrightnessObserver(final ShortcutBarView owner, final Handler handler){
    super(handler);
    this.owner = owner;
  }

  @Override
  public final void onChange(boolean selfChange) {

    try {
      Slog.d("brightness",
          "brightness6_1: "
              + AppUtils.getBrightness(this.owner.context));

      // Any failure only logs, so the icon keeps its previous level.
      this.owner.setBrightness(AppUtils
          .getBrightness(this.owner.context));
    } catch (Exception e) {
      Slog.d("brightness",
          "brightness6_2");
    }
  }

}
