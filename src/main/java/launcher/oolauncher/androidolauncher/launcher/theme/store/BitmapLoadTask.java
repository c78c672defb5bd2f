/*
 * Loads a wallpaper thumbnail off the main thread and shows it in an ImageView. setImageView is
 * called before execute. doInBackground parses the first string parameter as a URI and hands it,
 * with the adapter's context, to WpaperConfigService.loadThumbnail. onPostExecute then sets the
 * bitmap on the view.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import launcher.oolauncher.androidolauncher.launcher.theme.store.config.WpaperConfigService;

public final class BitmapLoadTask extends AsyncTask {
    final WallpaperAdapter wallpaperAdapter;
    /**
     * This is a weak reference, so a pending task does not keep a discarded view alive. If the
     * view was never set or has been collected, the result is dropped.
     */
    private WeakReference imageViewRef;

    public BitmapLoadTask(WallpaperAdapter wallpaperAdapter) {
        this.wallpaperAdapter = wallpaperAdapter;
    }

    public final void setImageView(ImageView imageView) {
        if(imageView == null) {
            this.imageViewRef = null;
        } else {
            this.imageViewRef = new WeakReference(imageView);
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String[] uris = (String[])params;
        return WpaperConfigService.loadThumbnail(this.wallpaperAdapter.context, Uri.parse(uris[0]));
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap)result;
        if(this.imageViewRef != null && this.imageViewRef.get() != null) {
            ((ImageView)this.imageViewRef.get()).setImageBitmap(bitmap);
        }
    }
}
