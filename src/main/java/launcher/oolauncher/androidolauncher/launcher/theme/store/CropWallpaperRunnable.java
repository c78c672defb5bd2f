/*
 * Turns the cropper's selection into the system wallpaper, running on the thread started by the
 * apply click. It reads the cropped bitmap and sizes the wallpaper to one or two screen widths,
 * following the checked radio button. It then scales and sets the bitmap, records it through
 * importWallpaper, and finishes the activity with an "order"="finish" result. Failures are
 * reported by posting 1001 to the activity's mCropHelper handler.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;

import java.io.IOException;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.StoreConfig;
import launcher.oolauncher.androidolauncher.launcher.util.WallpaperUtils;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class CropWallpaperRunnable implements Runnable {
  final ApplyWallpaperClickListener owner;
  CropWallpaperRunnable(ApplyWallpaperClickListener listener) {
    this.owner = listener;
  }
  public final void run() {
    try {
      Bitmap cropWallPaper = this.owner.activity.mCropImage.getCroppedBitmap();
      // If neither id is checked (getCheckedRadioButtonId returns -1), no size is suggested or
      // saved, but the bitmap is still set.
      switch (this.owner.activity.mCropType.getCheckedRadioButtonId()) {
        case R.id.static_type:
          this.owner.activity.mWallpaperManager.suggestDesiredDimensions(StoreConfig.screenWidth, StoreConfig.screenHeight);
          WallpaperUtils.saveWallpaperSize(this.owner.activity.getApplicationContext(), new PointF(StoreConfig.screenWidth, StoreConfig.screenHeight));
          break;
        case R.id.scroll_type:
          // A scrolling wallpaper spans two screens, so a 1080x1920 screen suggests and saves
          // 2160x1920.
          this.owner.activity.mWallpaperManager.suggestDesiredDimensions(StoreConfig.screenWidth * 2, StoreConfig.screenHeight);
          WallpaperUtils.saveWallpaperSize(this.owner.activity.getApplicationContext(), new PointF(StoreConfig.screenWidth * 2, StoreConfig.screenHeight));
          break;
      }
      cropWallPaper = WallpaperCropperActivity.scaleBitmap(cropWallPaper);
      this.owner.activity.mWallpaperManager.setBitmap(cropWallPaper);
      WallpaperCropperActivity.importWallpaper(this.owner.activity, this.owner.activity.url, false);
      Intent intent = new Intent();
      intent.putExtra("order", "finish");
      // -1 is Activity.RESULT_OK, and it is only sent on this success path.
      this.owner.activity.setResult(-1, intent);
      this.owner.activity.finish();
    } catch (IOException e) {
      // An IOException is printed and, like other exceptions, posts 1001, which hides the progress
      // view and shows the toast.
      e.printStackTrace();
      if (this.owner.activity.mCropHelper != null) {
        this.owner.activity.mCropHelper.sendEmptyMessage(1001);
      }
    } catch (Exception e) {
      if (this.owner.activity.mCropHelper != null) {
        this.owner.activity.mCropHelper.sendEmptyMessage(1001);
      }
    }
    // Outside the try, so the event is logged after both success and failure.
    EventLogger.logEvent(this.owner.activity.getApplicationContext(), "KKPlay", "cropWallpaper");
  }
}
