/*
 * Builds and shows an alert dialog where the user picks swipe-up and swipe-down actions for one
 * dock item or folder. showDialog reads the stored gesture string and splits it into five-field
 * rows: item id, direction ("3" up or "4" down), action code, target and intent URI. It fills the
 * public up/down fields from this item's rows and labels each button through the action-entries
 * adapter. The pick, confirm and cancel listeners share these fields through their owner
 * reference. Calling preserveSelections before refresh or showDialog keeps the current fields
 * instead of reloading them.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import java.net.URISyntaxException;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.LauncherGestures;

public final class GestureDialog {

    public static int selectedIndex = -1;
    public Button swipeUpButton;
    public Button swipeDownButton;
    AlertDialog dialog;
    Launcher launcher;
    ItemInfo item;
    private LayoutInflater inflater;
    private ArrayAdapter actionAdapter;
    /**
     * Selections shared with the listeners; unless preserveSelections was called, showDialog
     * resets them to action 0, the "null_string" target and a launcher intent URI.
     */
    public int upAction = 0;
    public int downAction = 0;
    public String upTarget = null;
    public String downTarget = null;
    public String upIntentUri = null;
    public String downIntentUri = null;
    private boolean restoring = false;

    public GestureDialog(final Launcher launcher, final ItemInfo item) {
        this.launcher = launcher;
        this.item = item;

        inflater = (LayoutInflater) this.launcher.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Resolve the display label for a gesture action, using the stored target
     * or intent of the up or down swipe where the action has one.
     */
    private CharSequence labelFor(final int action, final boolean up) {
        CharSequence label = null;
        String target = up ? upTarget : downTarget;
        String intentUri = up ? upIntentUri : downIntentUri;
        // Action 6 takes its label from the third field of the split target, and uses the adapter
        // entry if the target does not split.
        if (action == 6) { // apps
            final String[] split = LauncherGestures.splitItems(target);
            if (split != null) {
                label = split[2];
            } else {
                label = (CharSequence) actionAdapter.getItem(action);
            }
        } else if (action == 7) { // shortcuts
            // Action 7 reads the shortcut name extra from the stored intent URI. It falls back to
            // the adapter entry when the extra is absent or the URI does not parse.
            try {
                final Intent intent = Intent.parseUri(intentUri, 0);
                label = intent.getStringExtra("shortcut_extra_name");
                if (label == null) {
                    label = (CharSequence) actionAdapter.getItem(action);
                }
            } catch (URISyntaxException e) {
                try {
                    label = (CharSequence) actionAdapter.getItem(action);
                } catch (IndexOutOfBoundsException e1) {
                    // label stays null
                }
            }
        } else {
            // Action codes double as positions in the action-entries array, so code 2 shows the
            // array's third entry.
            label = (CharSequence) actionAdapter.getItem(action);
        }
        return label;
    }

    /**
     * Keeps the current selections on the next showDialog() instead of
     * reloading them from the preference.
     */
    public final void preserveSelections() {
        this.restoring = true;
    }

    public final void updateUpLabel(final int action) {
        // Skipped until showDialog has created the adapter, so calls made before the first show
        // leave the button text alone.
        if (actionAdapter != null) {
            setUpLabel(labelFor(action, true));
        }
    }

    public final void updateDownLabel(final int action) {
        if (actionAdapter != null) {
            setDownLabel(labelFor(action, false));
        }
    }

    public final void setUpLabel(CharSequence label) {
        if (label != null) {
            swipeUpButton.setText(label);
        } else {
            updateUpLabel(0);
        }
    }

    public final void setDownLabel(CharSequence label) {
        swipeDownButton.setText(label);
    }

    public final void showDialog() {
        final ViewGroup container =
                (ViewGroup) inflater.inflate(R.layout.dialog_guestures_dock, null);
        AlertDialog.Builder builder =
                new AlertDialog.Builder(launcher, R.style.HoloLightAlertDialog);
        builder.setView(container);

        // Folders and other items use their own title, or a fixed string resource when the title
        // is null or empty.
        if (item instanceof FolderInfo) {
            if (this.item.title == null || this.item.title.equals("")) {
                builder.setTitle(R.string.folder_gestures);
            } else {
                builder.setTitle(item.title);
            }
        } else {
            if (item.title == null || item.title.equals("")) {
                builder.setTitle(R.string.dock_gestures);
            } else {
                builder.setTitle(item.title);
            }
        }

        swipeUpButton = (Button) container.findViewById(R.id.dockSwipeUpSpinner);
        swipeDownButton = (Button) container.findViewById(R.id.dockSwipeDownSpinner);

        // Created before any label update, since updateUpLabel and updateDownLabel do nothing
        // while the adapter is null.
        actionAdapter =
                ArrayAdapter.createFromResource(launcher, R.array.pref_guesture_action_entries,
                        android.R.layout.simple_spinner_item);

        // Load preference

        String pref = SettingsHelper.getGestureSettings(launcher);
        // Null when no gesture preference is stored; that case takes the else branch below, and
        // the null is passed on to SaveListener.
        String[] items = LauncherGestures.splitDoubleColon(pref);

        if (!restoring) {
            upAction = 0;
            downAction = 0;
            upTarget = "null_string";
            downTarget = "null_string";
            upIntentUri = new Intent(launcher, Launcher.class).toURI();
            downIntentUri = new Intent(launcher, Launcher.class).toURI();

            if (items != null) {
                String item = "" + this.item.id;
                if (item != null) {
                    updateUpLabel(0);
                    updateDownLabel(0);

                    // Walks the rows five fields at a time and assumes the array length is a
                    // multiple of five; for items {"12","3","6","a","b","12","4","0","c","d"} rows
                    // start at indices 0 and 5.
                    for (int i = 0; i < items.length; i += 5) {
                        if (items[i].equals(item)) {
                            // An unparseable action, reported as -1, is treated as action 0.
                            int code = LauncherGestures.parseGestureAction(items[i + 2]);
                            if (code == -1) {
                                code = 0;
                            }

                            // Direction "3" fills the up fields and "4" the down fields. Other
                            // directions are ignored, and a later row for the same direction
                            // overwrites an earlier one.
                            if (items[i + 1].equals("3")) {
                                upAction = code;
                                upTarget = items[i + 3];
                                upIntentUri = items[i + 4];
                                updateUpLabel(code);
                            } else if (items[i + 1].equals("4")) {
                                downAction = code;
                                downTarget = items[i + 3];
                                downIntentUri = items[i + 4];
                                updateDownLabel(code);
                            }
                        }
                    }
                }
            } else { //Preference is not set
                updateUpLabel(0);
                updateDownLabel(0);
            }
        } else {
            // Re-label from the kept selections
            updateUpLabel(upAction);
            updateDownLabel(downAction);
        }
        restoring = false;

        swipeUpButton.setOnClickListener(new UpPickListener(this));
        swipeDownButton.setOnClickListener(new DownPickListener(this));

        builder.setNegativeButton(R.string.cancel, new CancelListener(this));
        // The confirm listener gets the rows read here, so it works from the stored string as it
        // was when the dialog was shown.
        builder.setPositiveButton(R.string.confirm, new SaveListener(this, items));
        dialog = builder.create();
        dialog.show();
    }

    public final void refresh() {
        // Does nothing unless the dialog is showing. Otherwise it rebuilds the dialog, reloading
        // stored selections unless preserveSelections was called first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            showDialog();
        }
    }

    public final ComponentName getComponent() {
        // Only ShortcutInfo items carry a component; folders and others give null.
        if (item == null || !(item instanceof ShortcutInfo)) {
            return null;
        }
        return ((ShortcutInfo) item).intent.getComponent();
    }
}
