/*
 * Wraps a WeatherView in a BaseWidget and adds it as a child at construction. If building the view
 * throws, the stack trace is printed and the widget is left without it.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.Context;

import com.weather.widget.WeatherView;

import launcher.oolauncher.androidolauncher.launcher.BaseWidget;


public final class WeatherWidget extends BaseWidget
{
  WeatherView weatherView = null;

  public WeatherWidget(Context paramContext)
  {
    super(paramContext);
    try
    {
      this.weatherView = new WeatherView(paramContext);
      addView(this.weatherView);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
