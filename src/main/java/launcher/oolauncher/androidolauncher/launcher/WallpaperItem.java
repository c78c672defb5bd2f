package launcher.oolauncher.androidolauncher.launcher;

import android.app.WallpaperInfo;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One installed live wallpaper of the wallpaper picker: its thumbnail (null when it has none)
 * and its description.
 */
public final class WallpaperItem {
    /** The live wallpaper's thumbnail, or null. */
    public final Drawable thumbnail;
    /** The live wallpaper service's description. */
    public final WallpaperInfo info;

    public WallpaperItem(Drawable thumbnail, WallpaperInfo info) {
        this.thumbnail = thumbnail;
        this.info = info;
    }

    /** Ties the item to the tile showing it, so a tap on the tile finds it. */
    public void bindView(View view) {
        view.setTag(this);
    }
}
