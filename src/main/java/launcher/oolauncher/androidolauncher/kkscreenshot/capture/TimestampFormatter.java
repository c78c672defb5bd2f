/*
 * Formats the current local time as digits joined by underscores, from year down to seconds.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot.capture;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimestampFormatter {
    public static String now() {
        long timestamp = System.currentTimeMillis();
        Date date = new Date(timestamp);
        // A new formatter is made on each call, since SimpleDateFormat is not thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        return formatter.format(date);
    }
}
