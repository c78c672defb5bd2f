package launcher.oolauncher.androidolauncher.kkwidget.rahmen.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Keeps the photo-frame records in the preferences file "rahmen_frames", one entry per widget id
 * holding "type;file;file;...".
 */
public final class FrameStore {

    private final SharedPreferences prefs;

    public FrameStore(Context context) {
        prefs = context.getSharedPreferences("rahmen_frames", Context.MODE_PRIVATE);
    }

    /** The record of widgetId, or null when no frame was picked for it. */
    public FrameRecord get(int widgetId) {
        String stored = prefs.getString(String.valueOf(widgetId), null);
        if (TextUtils.isEmpty(stored)) {
            return null;
        }
        String[] parts = stored.split(";");
        FrameRecord record = new FrameRecord();
        record.setWidgetId(widgetId);
        record.setType(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            if (parts[i].length() > 0) {
                record.getFiles().add(parts[i]);
            }
        }
        return record;
    }

    public void save(FrameRecord record) {
        StringBuilder sb = new StringBuilder(record.getType() == null ? "" : record.getType());
        for (Object file : record.getFiles()) {
            sb.append(';').append(file);
        }
        prefs.edit().putString(String.valueOf(record.getWidgetId()), sb.toString()).apply();
    }
}
