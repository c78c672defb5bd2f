/*
 * Closes the wallpaper cropper when its cancel view is clicked, by calling only finish() on the
 * activity.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
  {
    final WallpaperCropperActivity activity;
    CancelClickListener(WallpaperCropperActivity paramWallpaperCropperActivity) {
      this.activity = paramWallpaperCropperActivity;
    }
    public final void onClick(View paramView) {
      this.activity.finish();
    }
  }
