/*
 * Handles failure message 1001 from the crop thread on the Looper this handler is bound to. It
 * hides the waiting view and shows the set-wallpaper-failed toast. Other codes only reach the base
 * handleMessage.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import launcher.oolauncher.androidolauncher.R;

final class WallpaperErrorHandler extends Handler
  {
    final WallpaperCropperActivity activity;

    WallpaperErrorHandler(WallpaperCropperActivity paramWallpaperCropperActivity) {
      this.activity = paramWallpaperCropperActivity;
    }
    public final void handleMessage(Message paramMessage) {
      if (paramMessage.what == 1001) {
        this.activity.findViewById(R.id.watting).setVisibility(View.INVISIBLE);
        Toast.makeText(this.activity.getApplicationContext(), R.string.error_set_wallpaper_fail, Toast.LENGTH_SHORT).show();
      }
      super.handleMessage(paramMessage);
    }
  }
