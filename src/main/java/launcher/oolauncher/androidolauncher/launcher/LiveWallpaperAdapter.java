/*
 * Lists the installed live wallpapers for a picker. The constructor queries the services that
 * handle the WallpaperService action and starts a WallpaperLoadTask on them. It begins with an
 * empty list, which the task then fills. Each view is bound from a WallpaperItem and shows its
 * thumbnail, or the service icon when there is none, plus the service label.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;

public final class LiveWallpaperAdapter extends BaseAdapter implements ListAdapter {
    private final LayoutInflater inflater;
    private final PackageManager packageManager;
    /**
     * A raw list of WallpaperItem entries, written by WallpaperLoadTask.onProgressUpdate on the UI
     * thread; getItem and getView cast its entries.
     */
    List wallpapers;

    public LiveWallpaperAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.packageManager = context.getPackageManager();
        // Flag 128 is PackageManager.GET_META_DATA, which WallpaperInfo needs in order to read
        // each service's wallpaper metadata.
        List<ResolveInfo> resolveInfos = this.packageManager.queryIntentServices(new Intent("android.service.wallpaper.WallpaperService"), 128);
        this.wallpapers = new ArrayList();
        new WallpaperLoadTask(this, context).execute(new List[]{resolveInfos});
    }

    @Override
    public final int getCount() {
        // Returns zero while the list is null.
        return this.wallpapers == null ? 0 : this.wallpapers.size();
    }

    @Override
    public final Object getItem(int position) {
        return (WallpaperItem) this.wallpapers.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public final View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = this.inflater.inflate(R.layout.wallpaper_picker_live_wallpaper_item, parent, false);
        }
        // Styling runs on every bind, including for recycled views.
        WallpaperPickerActivity.styleItemView((FrameLayout) v);
        WallpaperItem wallpaper = (WallpaperItem) this.wallpapers.get(position);
        wallpaper.bindView(v);
        ImageView thumbnail = (ImageView) v.findViewById(R.id.wallpaper_image);
        ImageView icon = (ImageView) v.findViewById(R.id.wallpaper_icon);
        if (wallpaper.thumbnail != null) {
            thumbnail.setImageDrawable(wallpaper.thumbnail);
            // 8 is View.GONE and 0 is View.VISIBLE. The icon shows only when there is no
            // thumbnail, and both branches reset the visibility of a recycled view.
            icon.setVisibility(8);
        } else {
            icon.setImageDrawable(wallpaper.info.loadIcon(this.packageManager));
            icon.setVisibility(0);
        }
        ((TextView) v.findViewById(R.id.wallpaper_item_label)).setText(wallpaper.info.loadLabel(this.packageManager));
        return v;
    }
}
