/*
 * Turns a byte count into a short size string, using the largest unit among GB, MB and KB that the
 * count reaches, else bytes.
 */
package launcher.oolauncher.androidolauncher.cleanupwidget;

import java.util.Locale;

/**
 * Formats byte counts for the memory displays.
 */
public final class SizeFormatter {
    /** "1.5GB", "512MB", "20KB" or "300B". */
    public static String format(long bytes) {
        if (bytes >= 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1fGB", bytes / (1024f * 1024 * 1024));
        }
        if (bytes >= 1024L * 1024) {
            // Integer division drops the fraction, so 1572864 bytes gives "1MB", while the GB
            // branch keeps one decimal.
            return String.format(Locale.getDefault(), "%dMB", bytes / (1024L * 1024));
        }
        if (bytes >= 1024L) {
            return String.format(Locale.getDefault(), "%dKB", bytes / 1024L);
        }
        // Counts below 1024, negatives included, end here unchanged.
        return bytes + "B";
    }
}
