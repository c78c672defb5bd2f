/*
 * Data for one wallpaper entry: its type code and preview and title resource ids.
 */
package launcher.oolauncher.androidolauncher.wallpaper;

public final class WallpaperItem
{
  public int wallpaperType;
  public int previewResId;
  public int titleResId;
}
