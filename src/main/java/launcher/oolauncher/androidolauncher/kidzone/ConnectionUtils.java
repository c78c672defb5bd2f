/*
 * Static helpers that switch Wi-Fi, mobile data and airplane mode, and report their Kid Zone
 * state. The Wi-Fi and GPRS readers return flags stored in the "Kids_Zone" preferences, not the
 * live radio state. The mobile-data reader queries ConnectivityManager through reflection.
 * syncAirplaneModeSetting copies the live airplane setting into those preferences.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

public final class ConnectionUtils {
    public static void setWifiEnabled2(Context context, boolean enabled) {
        ((WifiManager)context.getSystemService("wifi")).setWifiEnabled(enabled);
    }

    public static boolean isWifiEnabled(Context context) {
        // Mode 4 is Context.MODE_MULTI_PROCESS; the flag defaults to true when it has never been
        // written.
        return context.getSharedPreferences("Kids_Zone", 4).getBoolean("key_wifi_is_enable", true);
    }

    // The mobile data toggle is not public API, so it is reached through reflection.
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        if (Build.VERSION.SDK_INT >= 9) {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");

            try {
                // Any reflective failure, such as the method being absent, is printed and ignored,
                // and the data state stays as it was.
                connectivityManager.getClass().getMethod("setMobileDataEnabled", boolean.class).invoke(connectivityManager, enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static boolean isGprsEnabled(Context context) {
        // Defaults to false when the key has never been written.
        return context.getSharedPreferences("Kids_Zone", 4).getBoolean("key_gprs_is_enable", false);
    }

    public static void setAirplaneMode(Context context, boolean enabled) {
        String value = "0";
        if (enabled) {
            value = "1";
        }

        // The setting is stored as the string "1" or "0". The AIRPLANE_MODE broadcast is then
        // sent, and any exception from sending it is swallowed.
        Settings.System.putString(context.getContentResolver(), "airplane_mode_on", value);
        Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");

        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
        }

    }

    public static boolean isMobileDataEnabled(Context context) {
        boolean enabled = false;
        if (Build.VERSION.SDK_INT >= 9) {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");

            try {
                // The result stays false on API below 9 or when the reflective call fails.
                enabled = ((Boolean)connectivityManager.getClass().getMethod("getMobileDataEnabled").invoke(connectivityManager)).booleanValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return enabled;
    }

    public static void syncAirplaneModeSetting(Context context) {
        // Only API below 17 is handled; on newer releases the stored flag is left unchanged.
        if (Build.VERSION.SDK_INT < 17) {
            boolean airplaneOn;
            if (Settings.System.getString(context.getContentResolver(), "airplane_mode_on").equals("1")) {
                airplaneOn = true;
            } else {
                airplaneOn = false;
            }

            context.getSharedPreferences("Kids_Zone", 4).edit().putBoolean("key_airplane_is_enable", airplaneOn).commit();
        }

    }
}
