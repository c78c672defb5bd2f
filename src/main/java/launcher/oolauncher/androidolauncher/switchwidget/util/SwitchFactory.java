/*
 * Maps a stored switch key to a new switch object for the given activity. The keys are the same
 * strings that SwitchOrderStore saves and returns as its default order.
 */
package launcher.oolauncher.androidolauncher.switchwidget.util;

import android.app.Activity;

import launcher.oolauncher.androidolauncher.switchwidget.SwitchBase;
import launcher.oolauncher.androidolauncher.switchwidget.switches.AirplaneSwitch;
import launcher.oolauncher.androidolauncher.switchwidget.switches.BluetoothSwitch;
import launcher.oolauncher.androidolauncher.switchwidget.switches.BrightnessSwitch;
import launcher.oolauncher.androidolauncher.switchwidget.switches.FlashlightSwitch;
import launcher.oolauncher.androidolauncher.switchwidget.switches.LocationSwitch;
import launcher.oolauncher.androidolauncher.switchwidget.switches.NetworkSwitch;
import launcher.oolauncher.androidolauncher.switchwidget.switches.ScreenTimeoutSwitch;
import launcher.oolauncher.androidolauncher.switchwidget.switches.SoundSwitch;
import launcher.oolauncher.androidolauncher.switchwidget.switches.SyncSwitch;
import launcher.oolauncher.androidolauncher.switchwidget.switches.TiltlockSwitch;
import launcher.oolauncher.androidolauncher.switchwidget.switches.WifiSwitch;

public final class SwitchFactory
{
  /**
   * Keys are matched with case-sensitive equals, so "wifi" gives null just like an unknown key,
   * and callers have to skip a null result. A null key throws NullPointerException at the first
   * equals. Each call builds a new instance, even for a key seen before.
   */
  public static SwitchBase create(Activity paramActivity, String paramString)
  {
    SwitchBase localSwitchBase = null;
    // The first match wins and each key appears once, so the order only sets how many comparisons
    // run; "Wifi", for example, is compared eleven times before it matches.
    if (paramString.equals("AirPlane")) {
      localSwitchBase = new AirplaneSwitch(paramActivity);
    } else if (paramString.equals("Data")) {
      localSwitchBase = new NetworkSwitch(paramActivity);
    } else if (paramString.equals("Autosync")) {
      localSwitchBase = new SyncSwitch(paramActivity);
    } else if (paramString.equals("Bluetooth")) {
      localSwitchBase = new BluetoothSwitch(paramActivity);
    } else if (paramString.equals("Brightness")) {
      localSwitchBase = new BrightnessSwitch(paramActivity);
    } else if (paramString.equals("FlashLight")) {
      localSwitchBase = new FlashlightSwitch(paramActivity);
    } else if (paramString.equals("GPS")) {
      localSwitchBase = new LocationSwitch(paramActivity);
    } else if (paramString.equals("ScreenTimeout")) {
      localSwitchBase = new ScreenTimeoutSwitch(paramActivity);
    } else if (paramString.equals("Sound")) {
      localSwitchBase = new SoundSwitch(paramActivity);
    } else if (paramString.equals("Tiltlock")) {
      localSwitchBase = new TiltlockSwitch(paramActivity);
    } else if (paramString.equals("Wifi")) {
      localSwitchBase = new WifiSwitch(paramActivity);
    }
    return localSwitchBase;
  }
}
