/*
 * Downloads a wallpaper in the background through DownloadHelper.saveWallpaper. It uses the name
 * set beforehand and takes the first string parameter as the source. When done, it marks the
 * selected item loaded and hides the waiting overlay.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.os.AsyncTask;

import launcher.oolauncher.androidolauncher.launcher.theme.store.extract.DownloadHelper;

final class SaveWallpaperTask extends AsyncTask {
    final WallpaperViewPagerActivity activity;
    private ImageTag selectedItem;
    private String wallpaperName;

    private SaveWallpaperTask(WallpaperViewPagerActivity activity) {
        this.selectedItem = null;
        this.wallpaperName = null;
        this.activity = activity;
    }

    SaveWallpaperTask(WallpaperViewPagerActivity activity, byte unused) {
        this(activity);
    }

    public final void setWallpaperName(String wallpaperName) {
        this.wallpaperName = wallpaperName;
    }

    public final void setSelectedItem(ImageTag selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String[] urls = (String[])params;
        DownloadHelper.saveWallpaper(this.activity, this.wallpaperName, urls[0]);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // setSelectedItem must be called before execute, since this dereferences the item. Once
        // loaded is true, the set and crop listeners accept the item.
        this.selectedItem.loaded = true;
        this.activity.showWaiting(false);
    }
}
