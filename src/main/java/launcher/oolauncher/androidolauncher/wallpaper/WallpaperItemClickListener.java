/*
 * Click handler for the wallpaper grid that calls AppUtils.launchApp with the activity and a fixed
 * package string, then finishes the activity.
 */
package launcher.oolauncher.androidolauncher.wallpaper;

import android.view.View;
import android.widget.AdapterView;

import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class WallpaperItemClickListener
  implements AdapterView.OnItemClickListener
{
  WallpaperItemClickListener(KKLiveWallpaper wallpaper) {
	  this.wallpaper = wallpaper;
  }

  final KKLiveWallpaper wallpaper;

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Positions 0 to 3 share one action; any other position is ignored. The grid currently has one
    // item, so only position 0 can arrive.
    switch (paramInt)
    {
    default:
      return;
    case 0:
    case 1:
    case 2:
    case 3:
      AppUtils.launchApp(wallpaper, "launcher.oolauncher.androidolauncher.wallpaper");
      wallpaper.finish();
      return;
    }
  }
}
