/*
 * Stand-in for the app maker's offer preloader (com.charging.util.PreLoadService). Ad services are
 * not rebuilt: it loads nothing.
 */
package com.charging.util;

import android.content.Context;

/**
 * Preloads offers after an app is installed.
 */
public class PreLoadService {

    public static void startPreload(Context context, String packageName, String placement, String directPlacement) {
    }
}
