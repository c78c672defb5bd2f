package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A percentage (0 to 100) picked with a seek bar in a dialog and stored as an int (the sidebar
 * handle opacity). The change listener gets the new value as a String; the summary shows it.
 */
public class SeekBarPreference extends Preference implements DialogInterface.OnClickListener {

    private int value;
    private SeekBar seekBar;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the value (and stores it). */
    public void setValue(int value) {
        this.value = value;
        persistInt(value);
        setSummary(value + " %");
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        setValue(restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue);
    }

    @Override
    protected void onClick() {
        seekBar = new SeekBar(getContext());
        seekBar.setMax(100);
        seekBar.setProgress(value);
        new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setView(seekBar)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** OK stores the seek bar's value if the change listener accepts it. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        int progress = seekBar.getProgress();
        if (callChangeListener(String.valueOf(progress))) {
            setValue(progress);
        }
    }
}
