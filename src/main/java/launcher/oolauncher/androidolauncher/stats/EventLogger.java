package launcher.oolauncher.androidolauncher.stats;

import android.content.Context;

import com.analytics.agent.ActivityTracker;

import java.util.HashMap;
import java.util.Map;

import launcher.oolauncher.androidolauncher.launcher.util.Slog;

/**
 * The launcher's usage-event log: each event goes to the analytics agent (ActivityTracker) and,
 * while debugging is on, to the debug log.
 */
public final class EventLogger {
    private static final String TAG = "EventLogger";

    /** Logs an event without a value. */
    public static void logEvent(Context context, String event) {
        Slog.log(TAG, event);
        ActivityTracker.track(context, event, new HashMap<String, String>());
    }

    /** Logs an event with one value (an action, a label or a "_para" parameter). */
    public static void logEvent(Context context, String event, String value) {
        Slog.log(TAG, event + ": " + value);
        Map<String, String> params = new HashMap<String, String>();
        params.put("value", value);
        ActivityTracker.track(context, event, params);
    }
}
