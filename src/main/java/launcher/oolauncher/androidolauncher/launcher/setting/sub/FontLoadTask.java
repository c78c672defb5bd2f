/*
 * A background task that fills the font preference's fontEntries cache. doInBackground loads a
 * typeface and style for each entry in fonts off the main thread. onPostExecute then copies the
 * result into the shared list on the main thread and refreshes the adapter, so rows switch from
 * loading per row to using the cache. When fonts is null or empty, the cache is left as it is and
 * only the refresh runs.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import launcher.oolauncher.androidolauncher.launcher.db.FontScanner;

final class FontLoadTask extends AsyncTask {
    final FontListPreference preference;

    private FontLoadTask(FontListPreference fontListPreference) {
        preference = fontListPreference;
    }

    FontLoadTask(FontListPreference fontListPreference, byte ignored) {
        this(fontListPreference);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        if (preference.fonts != null && !preference.fonts.isEmpty()) {
            // Entries are collected in a temporary list and copied into the shared list on the
            // main thread, so the shared list is not changed while loading.
            List<FontEntry> tmpFontEntries = new ArrayList<FontEntry>();
            for (int i = 0; i < preference.fonts.size(); i++) {
                Typeface typeface = FontScanner.loadTypeface(preference.getContext(), preference.fonts.get(i).prefix, preference.fonts.get(i).suffix, preference.fonts.get(i).secondary, preference.fonts.get(i).primary, preference.fonts.get(i).tertiary, preference.fontSource);
                // A font whose typeface comes back null is skipped without a placeholder. The list
                // can then be shorter than fonts, and FontListAdapter goes back to loading per
                // row.
                if (typeface != null) {
                    int style = FontScanner.getStyle(preference.fonts.get(i).suffix);
                    tmpFontEntries.add(new FontEntry(preference, typeface, style));
                }
            }
            return tmpFontEntries;
        }
        // Returns null when fonts is null or empty.
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The result is the list built by doInBackground, or null when there were no fonts.
        List<FontEntry> fontEntries = (List<FontEntry>) result;
        if (fontEntries != null) {
            if (preference.fontEntries == null)
                preference.fontEntries = new ArrayList<FontEntry>();
            // The existing list object is cleared and refilled rather than replaced, so any code
            // holding a reference to it sees the new contents.
            preference.fontEntries.clear();
            preference.fontEntries.addAll(fontEntries);
        }
        // The refresh runs even when the result is null, so the list redraws whichever way the
        // load ended.
        if (preference.adapter != null)
            ((BaseAdapter) preference.adapter).notifyDataSetChanged();
        super.onPostExecute(fontEntries);
    }
}
