/*
 * Reads a saved string set from the theme_ad_pref preferences and turns it into a key-to-value
 * map.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class ThemeAdPrefs {
    // Entries are stored as "key;;value".
    public static HashMap loadAdPackages(Context ctx) {
        HashMap localHashMap = new HashMap();
        // A missing set gives null here, so an empty map is returned.
        Set<String> strSet = ctx.getSharedPreferences("theme_ad_pref", 0).getStringSet("pref_theme_ad_packagename", null);
        if (strSet != null) {
            Iterator localIterator = strSet.iterator();
            String str;
            String[] arrayOfString;
            while (localIterator.hasNext()) {
                str = (String) localIterator.next();
                arrayOfString = str.split(";;");
                // Entries need exactly one separator. "a;;b" maps a to b, while "a;;b;;c", "a" and
                // "a;;" (its trailing empty part is dropped by split) are skipped. A repeated key
                // keeps the last value iterated.
                if (arrayOfString.length == 2) {
                    localHashMap.put(arrayOfString[0], arrayOfString[1]);
                }
            }
        }
        return localHashMap;
    }
}
