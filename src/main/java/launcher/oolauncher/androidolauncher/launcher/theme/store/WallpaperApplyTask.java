/*
 * AsyncTask that sets the system wallpaper from an image file. In the background it decodes the
 * file, crops it to the screen size, applies it and saves the size used. Then, on the main thread,
 * it calls the view's onApplyFinished.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.view.WindowManager;

import launcher.oolauncher.androidolauncher.launcher.util.BitmapUtils;
import launcher.oolauncher.androidolauncher.launcher.util.WallpaperUtils;

final class WallpaperApplyTask extends AsyncTask<String, Void, Void> {
    private final ThemeInstalledView view;

    WallpaperApplyTask(ThemeInstalledView paramThemeInstalledView) {
        view = paramThemeInstalledView;
    }

    @Override
    protected final Void doInBackground(String... params) {
        // Only params[0], the file path, is used.
        Bitmap bitmap = BitmapUtils.decodeFile(params[0]);
        WallpaperManager.getInstance(view.context);
        view.context.getResources();
        // One screen size feeds cropping, applying and saving, so all three agree.
        PointF screenSize = WallpaperUtils.getScreenSize((WindowManager) view.context.getSystemService("window"));
        Bitmap placed = WallpaperUtils.cropBitmap(bitmap, screenSize);
        WallpaperUtils.setWallpaper(view.context, placed, screenSize);
        WallpaperUtils.saveWallpaperSize(view.context, screenSize);
        return null;
    }

    @Override
    protected final void onPostExecute(Void aVoid) {
        view.onApplyFinished();
        super.onPostExecute(aVoid);
    }
}
