/*
 * Image loader callback for one wallpaper page. On failure it shows the activity's network error.
 * On success it either saves a freshly downloaded image to its local path or marks an already
 * local image as loaded.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import com.squareup.picasso.Callback;

final class ImageLoadCallback implements Callback {
    final WallpaperPagerAdapter adapter;
    final boolean exists;
    final String path;
    final ImageTag tag;

    ImageLoadCallback(WallpaperPagerAdapter adapter, boolean exists, String path, ImageTag tag) {
        this.adapter = adapter;
        this.exists = exists;
        this.path = path;
        this.tag = tag;
    }

    @Override
    public final void onError() {
        adapter.activity.showNetworkError();
    }

    @Override
    public final void onSuccess() {
        // The image came from the network, so save it to the local path as well.
        if (!exists) {
            // In this branch loaded stays false and the waiting indicator is not hidden here; the
            // tag is handed to the save task instead.
            SaveWallpaperTask task = new SaveWallpaperTask(adapter.activity, (byte) 0);
            task.setWallpaperName(adapter.activity.wallpaperData.url);
            task.execute(new String[]{path});
            task.setSelectedItem(tag);
            return;
        }
        tag.loaded = true;
        adapter.activity.showWaiting(false);
    }
}
