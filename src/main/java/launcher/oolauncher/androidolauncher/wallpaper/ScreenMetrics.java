/*
 * Static holder for the display size and density, filled by readScreenMetrics from an activity's
 * default display and read globally afterwards.
 */
package launcher.oolauncher.androidolauncher.wallpaper;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class ScreenMetrics
{
  /**
   * All four values stay 0 until readScreenMetrics is first called.
   */
  public static float density = 0.0F;
  public static int densityDpi = 0;
  public static int screenHeight = 0;
  public static int screenWidth = 0;

  public static void readScreenMetrics(Activity paramActivity) {
	  DisplayMetrics localDisplayMetrics = new DisplayMetrics();
	  paramActivity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
	  screenWidth = localDisplayMetrics.widthPixels;
	  screenHeight = localDisplayMetrics.heightPixels;
	  density = localDisplayMetrics.density;
	  densityDpi = localDisplayMetrics.densityDpi;
  }
}
