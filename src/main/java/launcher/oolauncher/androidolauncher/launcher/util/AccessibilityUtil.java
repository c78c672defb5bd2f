/*
 * Checks whether one accessibility service is enabled by scanning the system's colon-separated
 * list of enabled services.
 */
package launcher.oolauncher.androidolauncher.launcher.util;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Accessibility service checks.
 */
public final class AccessibilityUtil {
    /**
     * True when the accessibility service given as a flattened component ("package/class") is
     * switched on in the system settings.
     */
    public static boolean isServiceEnabled(Context context, String service) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // A null or empty setting means no service is on.
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        ComponentName wanted = ComponentName.unflattenFromString(service);
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(enabled);
        while (splitter.hasNext()) {
            String entry = splitter.next();
            ComponentName component = ComponentName.unflattenFromString(entry);
            // Comparing parsed components also matches short forms. For example, "com.a/.S"
            // unflattens to the same component as "com.a/com.a.S", which a plain string comparison
            // would miss.
            if (entry.equalsIgnoreCase(service) || (component != null && component.equals(wanted))) {
                return true;
            }
        }
        return false;
    }
}
