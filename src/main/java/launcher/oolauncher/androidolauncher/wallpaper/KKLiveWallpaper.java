/*
 * Activity that shows a grid of wallpaper choices and also exposes a static list of wallpaper
 * entries. onCreate reads screen metrics, then builds the grid with an adapter and a click
 * listener that both refer back to this activity. The static arrays feed two paths: the grid
 * adapter reads the grid arrays directly, and getWallpaperItems builds entries from the wallpaper
 * arrays.
 */
package launcher.oolauncher.androidolauncher.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import com.analytics.agent.ActivityTracker;
import launcher.oolauncher.androidolauncher.R;

public class KKLiveWallpaper extends Activity
{
  /**
   * The grid length comes from this array, so with one icon only the first entry of gridTitles is
   * ever shown.
   */
  static final int[] gridPreviewIcons;
  static final int[] gridTitles = { R.string.wallpaper_kitkat, R.string.wallpaper_blur, R.string.wallpaper_multi_pictures, R.string.wallpaper_parallax };
  /**
   * The three wallpaper arrays are parallel: index x of each describes the same entry, so they
   * must keep equal lengths.
   */
  private static final int[] wallpaperIcons;
  private static final int[] wallpaperTitles;
  private static final int[] wallpaperTypes;

  static
  {
    gridPreviewIcons = new int[] { R.drawable.editmode_wallpaper_sys_grid };
    wallpaperIcons = new int[] { R.drawable.editmode_wallpaper_sys_grid, R.drawable.editmode_wallpaper_sys_list, R.drawable.editmode_wallpaper_color, R.drawable.editmode_wallpaper_transparent };
    wallpaperTitles = new int[] { R.string.wallpaper_sys_grid, R.string.wallpaper_sys_list, R.string.pref_desktop_kk_color_wallpaper_title, R.string.wallpaper_transparent };
    wallpaperTypes = new int[] { 48, 49, 50, 54 };
  }

  /**
   * Walks the parallel arrays by index and returns a new list of items each call, for example
   * entry 0 pairs the first icon, first title and type 48.
   */
  public static List getWallpaperItems()
  {
    ArrayList localArrayList = new ArrayList();
    for (int x = 0; x < wallpaperIcons.length; x++)
    {
      WallpaperItem localWallpaperItem = new WallpaperItem();
      localWallpaperItem.previewResId = wallpaperIcons[x];
      localWallpaperItem.titleResId = wallpaperTitles[x];
      localWallpaperItem.wallpaperType = wallpaperTypes[x];
      localArrayList.add(localWallpaperItem);
    }
    return localArrayList;
  }

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.wallpaper);
    // Must run before the adapter draws, because the adapter sizes its views from
    // ScreenMetrics.density, which stays 0 until read.
    ScreenMetrics.readScreenMetrics(this);
    GridView localGridView = (GridView)findViewById(R.id.kk_wallpaper_grid);
    localGridView.setAdapter(new WallpaperGridAdapter(this));
    localGridView.setOnItemClickListener(new WallpaperItemClickListener(this));
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  protected void onPause() {
	super.onPause();
	ActivityTracker.onPause(this);
  }
  
  @Override
  protected void onResume() {
	super.onResume();
	ActivityTracker.onResume(this);
  }
}
