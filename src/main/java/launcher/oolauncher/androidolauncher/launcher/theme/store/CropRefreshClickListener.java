/*
 * Click listener for the wallpaper cropper that passes the activity's bitmap field back to its
 * crop view through setImage.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.view.View;

final class CropRefreshClickListener implements View.OnClickListener
  {
    final WallpaperCropperActivity activity;
    CropRefreshClickListener(WallpaperCropperActivity paramWallpaperCropperActivity) {
      this.activity = paramWallpaperCropperActivity;
    }
    /**
     * Loads the activity's sourceImage into the crop view again.
     */
    public final void onClick(View paramView) {
      // The bitmap is read from the activity at click time, so this uses whatever bitmap the
      // activity holds then.
      this.activity.mCropImage.setImage(this.activity.bitmap);
    }
  }
