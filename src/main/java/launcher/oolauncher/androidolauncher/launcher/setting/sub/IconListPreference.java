package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

/**
 * A list preference (android:entries titles, android:entryValues stored values) whose choices
 * are shown as rows with a check mark in a DialogBuilder dialog. Choosing a row stores its value
 * when the change listener accepts it. Rows flagged "isPrime" in primeFlags are pro choices.
 */
public class IconListPreference extends ListPreference {

    /** Row titles (the entries). */
    CharSequence[] titles;
    /** Stored value of each row (the entry values). */
    CharSequence[] values;
    /** Row icons, or null for none. */
    Drawable[] icons;
    /** Row summaries, or null for none. */
    CharSequence[] summaries;
    /** "isPrime" for a pro row, or null for none. */
    String[] primeFlags;
    /** Whether pro rows are checked against the pro lock when chosen. */
    boolean primeCheckEnabled;
    /** Whether pro rows show the prime badge. */
    boolean showPrimeBadge;
    /** The row chosen in the dialog. */
    int selectedIndex = -1;

    /**
     * Reads the pro marks the preference screen gives the rows: app:primeFlags (an array with
     * "isPrime" for each pro row), app:primeCheckEnabled and app:showPrimeBadge.
     */
    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        titles = getEntries();
        values = getEntryValues();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconListPreference);
        int flags = a.getResourceId(R.styleable.IconListPreference_primeFlags, 0);
        if (flags != 0) {
            primeFlags = context.getResources().getStringArray(flags);
        }
        primeCheckEnabled = a.getBoolean(R.styleable.IconListPreference_primeCheckEnabled, false);
        showPrimeBadge = a.getBoolean(R.styleable.IconListPreference_showPrimeBadge, false);
        a.recycle();
    }

    /** The adapter of the dialog's rows. */
    BaseAdapter createAdapter() {
        return new IconListAdapter(this);
    }

    /** The listener of a row click in the dialog. */
    AdapterView.OnItemClickListener createItemClickListener(DialogBuilder dialog) {
        return new IconItemClickListener(this, dialog);
    }

    @Override
    protected void showDialog(Bundle state) {
        selectedIndex = findIndexOfValue(getValue());
        DialogBuilder dialog = new DialogBuilder(getContext());
        ListView listView = new ListView(getContext());
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setDividerHeight(0);
        listView.setAdapter(createAdapter());
        listView.setOnItemClickListener(createItemClickListener(dialog));
        dialog.setTitle(getDialogTitle() != null ? getDialogTitle() : getTitle())
                .setCustomView(listView)
                .addNegativeButton(R.string.cancel, new DismissClickListener(this, dialog))
                .show();
    }

    /** A positive click stores the value of the chosen row if the change listener accepts it. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE && selectedIndex >= 0 && selectedIndex < values.length) {
            String value = values[selectedIndex].toString();
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }

    /** Selects and stores the row at index (no change listener). */
    public void setSelection(int index) {
        if (index >= 0 && index < values.length) {
            selectedIndex = index;
            setValueIndex(index);
        }
    }

    /** Selects and stores the row with that value (no change listener). */
    public void setSelectedValue(String value) {
        setSelection(findIndexOfValue(value));
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.selectedIndex = selectedIndex;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            selectedIndex = ((SavedState) state).selectedIndex;
            super.onRestoreInstanceState(((SavedState) state).getSuperState());
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /** Keeps the chosen row across a configuration change. */
    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        int selectedIndex;

        SavedState(Parcel source) {
            super(source);
            selectedIndex = source.readInt();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedIndex);
        }
    }
}
