/*
 * A list preference that shows its choices in the app's DialogBuilder instead of the platform list
 * dialog. showDialog checks that both entry arrays exist and builds a dialog each time. It shows a
 * divider-free ListView backed by MaterialListAdapter, with the current value preselected. Taps go
 * to MaterialListItemClickListener, and there is a single cancel button.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

public class MaterialListPreference extends ListPreference {

    /**
     * The dialog built by the latest showDialog call, replaced on each call. It is package-visible
     * and null before the first call.
     */
    DialogBuilder dialog;
    /**
     * The constructor's context, used to build the DialogBuilder. The ListView is built from
     * getContext() instead.
     */
    private Context context;

    public MaterialListPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public MaterialListPreference(Context context) {
        super(context);
        this.context = context;
    }

    public MaterialListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public MaterialListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRest) {
        super(context, attrs, defStyleAttr, defStyleRest);
        this.context = context;
    }


    @Override
    protected void showDialog(Bundle state) {
        CharSequence[] charEntries = getEntries();
        CharSequence[] values = getEntryValues();

        // Missing entries or entryValues throws before any dialog is created.
        if (charEntries == null || values == null) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array.");
        }

        dialog = new DialogBuilder(context);

        // ListPreference.findIndexOfValue returns -1 when the current value is null or not among
        // entryValues. That -1 is passed on as the preselected position.
        int preselect = findIndexOfValue(getValue());


        MaterialListAdapter adapter = new MaterialListAdapter(this, preselect);
        ListView listView = new ListView(getContext());
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new MaterialListItemClickListener(MaterialListPreference.this));
        // DialogPreference implements DialogInterface.OnDismissListener, so the preference's own
        // dismiss handling runs when this dialog closes.
        dialog.setOnDismissListener(this);
        // Only a negative button is added, so a choice is made by tapping a row; cancel goes
        // through MaterialListOkListener.
        dialog.setTitle(getDialogTitle())
                .setMessageText(getDialogMessage())
                .setCustomView(listView)
                .addNegativeButton(R.string.cancel, new MaterialListOkListener(this))
                .show();
    }
}
