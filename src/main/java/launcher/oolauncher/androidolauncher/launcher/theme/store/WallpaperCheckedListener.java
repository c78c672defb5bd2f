/*
 * Keeps the cropper's output size matched to the chosen wallpaper type: one screen for static, two
 * screen widths for scrolling. If StoreConfig still has no positive screen size after init, the
 * output size is left unchanged.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.widget.RadioGroup;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.StoreConfig;

final class WallpaperCheckedListener implements RadioGroup.OnCheckedChangeListener {
  final WallpaperCropperActivity cropView;

  WallpaperCheckedListener(WallpaperCropperActivity paramWallpaperCropperActivity) {
    this.cropView = paramWallpaperCropperActivity;
  }

  public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
    boolean bool = true;
    // Screen size may not be known yet
    if (StoreConfig.screenWidth <= 0 || StoreConfig.screenHeight <= 0) {
      StoreConfig.init(this.cropView);
      if (StoreConfig.screenWidth <= 0 || StoreConfig.screenHeight <= 0) {
        bool = false;
      }
    }
    if (bool) {
      if (paramInt == R.id.static_type) {
        this.cropView.mCropImage.setOutputSize(StoreConfig.screenWidth, StoreConfig.screenHeight);
      } else if (paramInt == R.id.scroll_type) {
        // For example, a 720x1280 screen gives 1440x1280.
        this.cropView.mCropImage.setOutputSize(StoreConfig.screenWidth * 2, StoreConfig.screenHeight);
      }
    }
  }
}
