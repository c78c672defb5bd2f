/*
 * Stand-in for the app maker's event logger (com.charging.util.AnalyticsUtil). Analytics are not
 * rebuilt: it records nothing.
 */
package com.charging.util;

import android.content.Context;

/**
 * Logs ad events.
 */
public class AnalyticsUtil {

    public static void logEvent(Context context, String event, String value) {
    }
}
