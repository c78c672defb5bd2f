package launcher.oolauncher.androidolauncher.stats;

import android.content.Context;

import com.analytics.agent.ActivityTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher's usage-event log: each event goes to the analytics agent (ActivityTracker).
 */
public final class EventLogger {
    /** Keys of the values of an event sent with several values (as "type0", "type1"...). */
    public static final String[] PARAM_KEYS = {"type0", "type1", "type2", "type3", "type4", "type5", "type6", "type7", "type8", "type9"};

    /** Logs an event without a value. */
    public static void logEvent(Context context, String event) {
        ActivityTracker.track(context, event, new HashMap<String, String>());
    }

    /** Logs an event with one value (an action, a label or a "_para" parameter). */
    public static void logEvent(Context context, String event, String value) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("value", value);
        ActivityTracker.track(context, event, params);
    }
}
