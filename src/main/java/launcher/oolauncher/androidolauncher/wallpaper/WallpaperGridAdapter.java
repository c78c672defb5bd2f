/*
 * Grid adapter for the wallpaper activity, backed by the activity's static grid arrays. Item count
 * and icons come from gridPreviewIcons and titles from gridTitles at the same position. Sizes
 * scale with ScreenMetrics.density, so the activity must read the metrics before the grid asks for
 * views.
 */
package launcher.oolauncher.androidolauncher.wallpaper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

public final class WallpaperGridAdapter extends BaseAdapter
{
  public WallpaperGridAdapter(KKLiveWallpaper wallpaper) {
	  this.wallpaper = wallpaper;
  }

  final KKLiveWallpaper wallpaper;

  @Override
  public final int getCount()
  {
    // Count comes from the icon array only; gridTitles must be at least as long or getView would
    // fail on a missing title.
    return KKLiveWallpaper.gridPreviewIcons.length;
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return Integer.valueOf(KKLiveWallpaper.gridPreviewIcons[paramInt]);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Layout sizes are set only when a view is inflated. The icon and title are set for every
    // position, including on a recycled view.
    if (paramView == null)
    {
      paramView = View.inflate(wallpaper, R.layout.wallpaper_item, null);
      // Cell is 130 by 105 density units; with density 2.0 that gives 260 by 210 pixels, and the
      // icon below 180 by 180.
      paramView.setLayoutParams(new AbsListView.LayoutParams((int)(ScreenMetrics.density * 130.0F), (int)(ScreenMetrics.density * 105.0F)));
      ImageView localImageView = (ImageView)paramView.findViewById(R.id.kk_wallpaper_icon);
      localImageView.setLayoutParams(new LinearLayout.LayoutParams((int)(90.0F * ScreenMetrics.density), (int)(90.0F * ScreenMetrics.density)));
    }
    ((ImageView)paramView.findViewById(R.id.kk_wallpaper_icon)).setImageResource(KKLiveWallpaper.gridPreviewIcons[paramInt]);
    ((TextView)paramView.findViewById(R.id.kk_wallpaper_name)).setText(KKLiveWallpaper.gridTitles[paramInt]);
    return paramView;
  }
}
