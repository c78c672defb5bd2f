/*
 * Stand-in for the analytics agent as the shipped app's obfuscation named it (com.b.a.b).
 * Analytics are not rebuilt: it records nothing.
 */
package com.b.a;

import android.content.Context;

import java.util.Map;

/**
 * Records screen sessions, events and errors.
 */
public class b {

    /** A screen leaves the front. */
    public static void a(Context context) {
    }

    /** A screen comes to the front. */
    public static void b(Context context) {
    }

    /** Sends what is recorded, before the process ends. */
    public static void c(Context context) {
    }

    /** A caught error. */
    public static void a(Context context, Throwable error) {
    }

    /** An error described in words. */
    public static void a(Context context, String error) {
    }

    /** An event with its values. */
    public static void a(Context context, String event, Map values) {
    }
}
