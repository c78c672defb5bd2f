/*
 * Static helpers for ad requests: a cached Android ID, a WebView user agent, a SIM-or-locale
 * country and language code, and a record of package names kept as one semicolon-separated string
 * under "pref_installed_ads_pkg" in default shared preferences.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.List;
import java.util.Locale;

public final class AdUtils {
    /**
     * Filled on first call and reused; a null result is queried again next time.
     */
    private static String androidId;


    public static String getAndroidId(Context context) {
        if (androidId == null) {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    "android_id");
        }
        return androidId;
    }


    public static void removeInstalledPkg(Context packageContext, String packageName) {

        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(packageContext);
        String oldPkgs = pref.getString("pref_installed_ads_pkg", "");
        // contains is a substring test, while the rebuild keeps every entry except exact matches:
        // "a;b;c;" minus "b" gives "a;c;", and a name matching only part of an entry rewrites the
        // list unchanged.
        if (oldPkgs.contains(packageName)) {
            String[] pkgs = oldPkgs.split(";");
            StringBuilder newNames = new StringBuilder();
            for (String pkg : pkgs) {
                if (!pkg.equals(packageName)) {
                    newNames.append(pkg).append(";");
                }
            }

            pref.edit().putString("pref_installed_ads_pkg", new String(newNames)).commit();
        }
    }

    public static void addInstalledPkgs(List packageList, Context context) {

        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(context);
        String oldPkgs = pref.getString("pref_installed_ads_pkg", "");
        StringBuilder pkgs = new StringBuilder();
        pkgs.append(oldPkgs);
        for (int i = 0; i < packageList.size(); i++) {
            String name = (String) packageList.get(i);
            // The check is against the old string only, so a name repeated in packageList is
            // appended each time: old "a;" plus ["c","c"] gives "a;c;c;". A name contained inside
            // an existing entry is skipped.
            if (!oldPkgs.contains(name)) {
                pkgs.append(name).append(";");
            }
        }

        String newNames = new String(pkgs);
        pref.edit().putString("pref_installed_ads_pkg", newNames).commit();
    }

    /**
     * Any exception or error while creating the WebView gives an empty string.
     */
    public static String getUserAgent(Context context) {
        String userAgentString = "";
        try {
            WebView webView = new WebView(context);
            userAgentString = webView.getSettings().getUserAgentString();
        } catch (Exception | Error ignore) {
        }
        return userAgentString;
    }

    /**
     * 如果没拿到SIM_COUNTRY_ISO就使用Locale.getCountry()
     */
    public static String getSimCountry(Context paramContext) {
        Locale localLocale =  Locale.getDefault();
        String str = localLocale.getCountry().toLowerCase();
        try {
            TelephonyManager Tel = (TelephonyManager) paramContext.getSystemService("phone");
            if (Tel != null) {
                // The SIM value replaces the locale country as returned, without lowercasing.
                str = Tel.getSimCountryIso();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // An empty SIM country falls back to the locale: no SIM and Locale US give "us".
        if (TextUtils.isEmpty(str)){
            str = localLocale.getCountry().toLowerCase();
        }
        if (str == null){
            str = "error";
        }
        return str;
    }

    public static String getLocaleCode(Context paramContext) {
        Locale localLocale = Locale.getDefault();
        String str = null;
        try {
            TelephonyManager Tel = (TelephonyManager) paramContext.getSystemService("phone");
            if (Tel != null) {
                str = Tel.getSimCountryIso();
                if (!TextUtils.isEmpty(str)){
                    // Language comes from the locale and country from the SIM: language "en" with
                    // SIM "GB" gives "en_gb".
                    str = String.format("%s_%s", localLocale.getLanguage().toLowerCase(), str.toLowerCase());
                }
            }

        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
        // Without a SIM country both parts come from the locale, such as "en_us".
        if (TextUtils.isEmpty(str)){
            str = String.format("%s_%s", localLocale.getLanguage().toLowerCase(),  localLocale.getCountry().toLowerCase());
        }
        if (str == null){
            str = "error";
        }
        return str;
    }

}
