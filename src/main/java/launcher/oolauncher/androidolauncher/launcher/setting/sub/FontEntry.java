/*
 * Holds one loaded font for the picker: the Typeface to use and the style flags for drawing with
 * it.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.graphics.Typeface;

final class FontEntry {

    final FontListPreference preference;
    Typeface typeface;
    int style;

    public FontEntry(FontListPreference fontListPreference, Typeface typeface1, int style1) {
        preference = fontListPreference;
        typeface = typeface1;
        style = style1;
    }
}
