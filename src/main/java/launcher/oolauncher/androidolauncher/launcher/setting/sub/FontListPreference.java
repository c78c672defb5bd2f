package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.db.FontScanner;
import launcher.oolauncher.androidolauncher.launcher.db.LabelKey;

/**
 * Font picker: lists the fonts the font scanner knows (each row drawn in its own font) and stores
 * the chosen font's key (LabelKey.fullKey) as a String; the summary shows the choice. Typefaces are
 * loaded in the background by FontLoadTask.
 */
public class FontListPreference extends Preference {

    /** The fonts offered. */
    List<LabelKey> fonts = new ArrayList<LabelKey>();
    /** Typefaces loaded for the rows, in the order of fonts. */
    ArrayList<FontEntry> fontEntries;
    /** Handed to the scanner when it loads a typeface (none needed here). */
    Object fontSource;
    /** The rows of the open dialog. */
    BaseAdapter adapter;
    /** The chosen row. */
    int selectedIndex = -1;

    public FontListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToActivity() {
        super.onAttachedToActivity();
        reload();
    }

    /** Reads the font list again (after a scan) and marks the stored choice. */
    public void reload() {
        fonts = FontScanner.getFonts(getContext());
        fontEntries = null;
        String key = getPersistedString(null);
        selectedIndex = -1;
        for (int i = 0; i < fonts.size(); i++) {
            if (fonts.get(i).fullKey.equals(key)) {
                selectedIndex = i;
            }
        }
        setSummary(selectedIndex >= 0 ? fonts.get(selectedIndex).fullKey : null);
        new FontLoadTask(this, (byte) 0).execute();
    }

    @Override
    protected void onClick() {
        adapter = new FontListAdapter(this);
        new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setSingleChoiceItems(adapter, selectedIndex, new FontDialogClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** A positive click stores the chosen font if the change listener accepts it. */
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE && selectedIndex >= 0 && selectedIndex < fonts.size()) {
            String key = fonts.get(selectedIndex).fullKey;
            if (callChangeListener(key)) {
                persistString(key);
                setSummary(key);
            }
        }
    }
}
