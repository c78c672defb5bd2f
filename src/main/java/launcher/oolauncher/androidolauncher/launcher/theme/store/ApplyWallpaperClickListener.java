/*
 * Handles the apply button of the wallpaper cropper. It shows the waiting view and then runs the
 * crop-and-set work on a new thread, so the click itself returns at once.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.view.View;

import launcher.oolauncher.androidolauncher.R;

final class ApplyWallpaperClickListener implements View.OnClickListener {
  final WallpaperCropperActivity activity;
  ApplyWallpaperClickListener(WallpaperCropperActivity paramWallpaperCropperActivity) {
    this.activity = paramWallpaperCropperActivity;
  }

  public final void onClick(View paramView) {
    this.activity.findViewById(R.id.watting).setVisibility(View.VISIBLE);
    new Thread(new CropWallpaperRunnable(this)).start();
  }
}
