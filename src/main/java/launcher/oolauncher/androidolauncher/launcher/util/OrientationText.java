/*
 * Maps a stored drawer orientation value to its localized label. The match is exact and
 * case-sensitive against three values, and anything else, including null (TextUtils.equals is
 * null-safe), gets the horizontal label.
 */
package launcher.oolauncher.androidolauncher.launcher.util;

import android.content.Context;
import android.text.TextUtils;

import launcher.oolauncher.androidolauncher.R;

public final class OrientationText {
    public static String getOrientationLabel(Context context, String orientation) {
        if (TextUtils.equals(orientation, "Vertical")) {
            return context.getString(R.string.pref_drawer_slide_orientation_vertical);
        }
        if (TextUtils.equals(orientation, "Vertical with category")) {
            return context.getString(R.string.pref_drawer_slide_orientation_vertical_category);
        }
        if (TextUtils.equals(orientation, "List")) {
            return context.getString(R.string.pref_drawer_slide_orientation_list);
        }
        return context.getString(R.string.pref_drawer_slide_orientation_horizontal);
    }
}
