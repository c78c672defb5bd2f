/*
 * Replacement for the app maker's com.charging.util.PermissionUtil: makes the real check.
 */
package com.charging.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Permission checks.
 */
public class PermissionUtil {

    /**
     * Whether this app may draw over other apps. Before Android 6 the manifest permission alone
     * grants it.
     */
    public static boolean hasWindowPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}
