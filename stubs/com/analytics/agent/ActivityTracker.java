/*
 * Stand-in for the analytics agent (com.analytics.agent.ActivityTracker, also imported from
 * com.analytics.tracker, com.stats.agent, com.stats.tracker, com.tracker.report and
 * com.common.analytics). Analytics are not rebuilt: it records nothing.
 */
package com.analytics.agent;

import android.content.Context;

import java.util.Map;

/**
 * Records screen sessions, events and errors.
 */
public class ActivityTracker {

    /** A screen comes to the front. */
    public static void onResume(Context context) {
    }

    /** A screen leaves the front. */
    public static void onPause(Context context) {
    }

    /** An event with its values. */
    public static void track(Context context, String event, Map values) {
    }

    /** A caught error. */
    public static void reportError(Context context, Throwable error) {
    }

    public static void reportException(Context context, Throwable error) {
    }
}
