package launcher.oolauncher.androidolauncher.launcher.util;

import android.util.Log;

import java.io.IOException;

import launcher.oolauncher.androidolauncher.launcher.log.FileLogger;

/**
 * Debug logging. While the "help to debug" log is on (FileLogger sets debugEnabled), lines given
 * to log() also go to the debug file.
 */
public final class Slog {
    /** True while the debug file log is open. */
    public static boolean debugEnabled = false;

    /**
     * Writes a debug line to logcat, and to the debug file when it is open.
     */
    public static void log(String tag, String message) {
        d(tag, message);
        if (debugEnabled) {
            try {
                FileLogger.write(tag + ": " + message);
            } catch (IOException e) {
                Log.w(tag, "debug log write failed", e);
            }
        }
    }

    /**
     * Writes a debug line to logcat only while debugging is on.
     */
    public static void d(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }
}
