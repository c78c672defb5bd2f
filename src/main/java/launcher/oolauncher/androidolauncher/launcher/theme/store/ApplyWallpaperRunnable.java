/*
 * Decodes the image file chosen through SetWallpaperClickListener, crops it to the screen, sets it
 * as the system wallpaper and copies it into the local library. It runs on a new thread started by
 * that listener and reads the listener's selectedItem and activity. A full-size decode is tried
 * first; if that throws, the file is decoded again at a reduced sample size. A failure while
 * setting is only printed, and the activity is finished and the event logged in every case.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.view.WindowManager;

import java.io.File;

import launcher.oolauncher.androidolauncher.stats.EventLogger;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.StoreConfig;
import launcher.oolauncher.androidolauncher.launcher.util.BitmapUtils;
import launcher.oolauncher.androidolauncher.launcher.util.WallpaperUtils;

final class ApplyWallpaperRunnable implements Runnable {
    final SetWallpaperClickListener parent;

    ApplyWallpaperRunnable(SetWallpaperClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        BitmapFactory.Options options = null;

        Bitmap bitmap;
        try {
            bitmap = BitmapUtils.decodeFileSafely(this.parent.selectedItem.path);
        } catch (Exception decodeException) {
            // decode again, subsampled to fit the screen
            try {
                options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
                // allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(this.parent.selectedItem.path, options);
                int width = options.outWidth;
                int height = options.outHeight;
                boolean tooLarge = false;
                if(width > StoreConfig.screenWidth || height > StoreConfig.screenHeight) {
                    tooLarge = true;
                }

                if(tooLarge) {
                    // A 4000x3000 image on a 1080x1920 screen gives max(4000/1080, 3000/1920) =
                    // max(3, 1) = 3 by integer division. Because tooLarge means one side exceeds
                    // the screen, the result is never below 1.
                    options.inSampleSize = Math.max(width / StoreConfig.screenWidth, height / StoreConfig.screenHeight);
                } else {
                    options.inSampleSize = 1;
                }

                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(this.parent.selectedItem.path, options);
            } catch (Exception exception) {
                // If the second decode fails, bitmap stays null and the code goes straight to
                // finishing.
                bitmap = null;
            }
        }

        if(bitmap != null) {
            try {
                this.parent.activity.getResources();
                WindowManager windowManager = (WindowManager)this.parent.activity.getApplicationContext().getSystemService("window");
                PointF screenSize = WallpaperUtils.getScreenSize(windowManager);
                Bitmap cropped = WallpaperUtils.cropBitmap(bitmap, screenSize);
                WallpaperUtils.setWallpaper(this.parent.activity, cropped, screenSize);
                WallpaperUtils.saveWallpaperSize(this.parent.activity.getApplicationContext(), screenSize);
                // The set wallpaper is also imported into the local library.
                WallpaperCropperActivity.importWallpaper(this.parent.activity, Uri.fromFile(new File(this.parent.selectedItem.path)), false);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        Intent result = new Intent();
        result.putExtra("order", "finish");
        // -1 is RESULT_OK. The 'order' extra set to 'finish' is the same reply that
        // WallpaperViewPagerActivity passes up when it gets it from a child.
        this.parent.activity.setResult(-1, result);
        this.parent.activity.finish();
        EventLogger.logEvent(this.parent.activity.getApplicationContext(), "KKPlay", "setWallpaper");
    }
}
