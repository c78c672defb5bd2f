/*
 * Fills a LiveWallpaperAdapter off the main thread. doInBackground sorts the resolved wallpaper
 * services by label, builds a WallpaperInfo and thumbnail for each, and publishes every item as
 * progress. onProgressUpdate runs on the UI thread and writes the items into the adapter's list in
 * order. Only the final null item, or a null list, triggers notifyDataSetChanged. Services whose
 * metadata cannot be parsed are skipped.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

final class WallpaperLoadTask extends AsyncTask {
    final LiveWallpaperAdapter adapter;
    private Context context;
    /**
     * The next index to write in the adapter's list: items overwrite existing entries up to the
     * list size, then append.
     */
    private int loadedCount;

    public WallpaperLoadTask(LiveWallpaperAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
        this.loadedCount = 0;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadWallpapers((List[]) params);
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        // A null item or a null list ends the batch after one refresh.
        for (WallpaperItem item : (WallpaperItem[]) values) {
            // a null item marks the end of loading
            if (item == null || this.adapter.wallpapers == null) {
                this.adapter.notifyDataSetChanged();
                return;
            }
            if (item.thumbnail != null) {
                item.thumbnail.setDither(true);
            }
            // With 2 entries already in the list, items 0 and 1 replace them and item 2 is
            // appended.
            if (this.loadedCount < this.adapter.wallpapers.size()) {
                this.adapter.wallpapers.set(this.loadedCount, item);
            } else {
                this.adapter.wallpapers.add(item);
            }
            this.loadedCount++;
        }
    }

    private Void loadWallpapers(List... resolveInfos) {
        PackageManager pm = this.context.getPackageManager();
        List resolved = resolveInfos[0];
        // Sorts the caller's list in place, which is the list the adapter constructor queried.
        Collections.sort(resolved, new WallpaperLabelComparator(this, pm));
        for (ResolveInfo ri : (List<ResolveInfo>) resolved) {
            WallpaperInfo info;
            try {
                // Throws when the service's wallpaper metadata is missing or malformed; that
                // service is then left out.
                info = new WallpaperInfo(this.context, ri);
            } catch (XmlPullParserException e) {
                new StringBuilder("Skipping wallpaper ").append(ri.serviceInfo);
                continue;
            } catch (IOException e2) {
                new StringBuilder("Skipping wallpaper ").append(ri.serviceInfo);
                continue;
            }
            WallpaperItem item = new WallpaperItem(info.loadThumbnail(pm), info);
            Intent serviceIntent = new Intent("android.service.wallpaper.WallpaperService");
            serviceIntent.setClassName(info.getPackageName(), info.getServiceName());
            publishProgress(new WallpaperItem[]{item});
        }
        // This is sent even when no service loaded, so the adapter is refreshed at least once.
        publishProgress(new WallpaperItem[]{null});
        return null;
    }
}
