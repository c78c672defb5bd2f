/*
 * Replacement for the weather module's clock helper (com.weather.widget.util.ClockUtils), with the
 * one member the launcher calls.
 */
package com.weather.widget.util;

import android.os.SystemClock;

/**
 * Time source for measuring intervals.
 */
public class ClockUtils {

    /** Milliseconds since boot, not counting deep sleep; unaffected by clock changes. */
    public static long now() {
        return SystemClock.uptimeMillis();
    }
}
