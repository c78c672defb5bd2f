/*
 * Handles the gesture dialog's confirm button by rebuilding the whole stored gesture string.
 * onClick copies every row that belongs to other items and recomputes Launcher.gesturesUsed from
 * their action codes. persist then appends fresh up ("3") and down ("4") rows for the dialog's
 * item, updates the gestures-enabled setting from the flag and saves the string. The launcher is
 * then told that the dialog closed.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class SaveListener implements DialogInterface.OnClickListener {
    final GestureDialog owner;
    final String[] rows;

    SaveListener(final GestureDialog dialog, final String[] rows) {
        owner = dialog;
        this.rows = rows;
    }

    private void persist(final StringBuffer buffer) {
        // The flag is only ever set to true here; when stored rows existed, onClick has already
        // set it from the other items' rows.
        if (owner.upAction != 0 || owner.downAction != 0) {
            Launcher.gesturesUsed = true;
        }

        // The enabled setting simply mirrors the flag as it stands after the check above.
        if (Launcher.gesturesUsed) {
            SettingsHelper.setGesturesEnabled(owner.launcher, true);
        } else {
            SettingsHelper.setGesturesEnabled(owner.launcher, false);
        }

        // Add up swipe options
        buffer.append(owner.item.id).append("::3::")
                .append(owner.upAction).append("::").append(owner.upTarget)
                .append("::").append(owner.upIntentUri)
                .append("::");

        // Add down swipe options
        buffer.append(owner.item.id).append("::4::")
                .append(owner.downAction).append("::").append(owner.downTarget)
                .append("::").append(owner.downIntentUri).append("::");

        // Save to preference
        String gestureOptions = buffer.toString();
        // The item's two rows go last, so item 12 with up action 6 and down action 0 ends the
        // string with "12::3::6::<upTarget>::<upUri>::12::4::0::<downTarget>::<downUri>::".
        SettingsHelper.saveGestureSettings(owner.launcher, gestureOptions);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ItemInfo item = owner.item;

        // Without stored rows, only this item's two rows are written.
        if (rows != null) {
            int oldSettingsIndex;

            List<String> settingsToKeep = new ArrayList<String>();

            String itemId = "" + item.id;

            // Find the gestures settings for the popup we are adjusting
            for (oldSettingsIndex = 0; oldSettingsIndex < rows.length; oldSettingsIndex += 5) {
                // Records, as strings, the start index of each of this item's up and down rows.
                // The second loop leaves exactly these rows out, so the fresh ones replace them.
                if (rows[oldSettingsIndex].equals(itemId)) {
                    if (rows[oldSettingsIndex + 1].equals("3")) {
                        settingsToKeep.add(String.valueOf(oldSettingsIndex));
                    } else if (rows[oldSettingsIndex + 1].equals("4")) {
                        settingsToKeep.add(String.valueOf(oldSettingsIndex));
                    }

                }
            }

            StringBuffer appendToBuffer = new StringBuffer();
            // Reset so the flag reflects only the other items' rows and, in persist, this item's
            // new choices.
            Launcher.gesturesUsed = false;
            // Get all the old settings for other folders/apps
            for (oldSettingsIndex = 0; oldSettingsIndex < rows.length; oldSettingsIndex += 5) {
                Boolean keepSetting = false;
                for (int i = 0; i < settingsToKeep.size(); i++) {
                    if (settingsToKeep.get(i).equals(String.valueOf(oldSettingsIndex))) {
                        keepSetting = true;
                    }
                }

                // Append the old setting to the buffer
                if (!keepSetting) {
                    if (rows.length >= 5) {
                        // Action code "0" counts as no gesture, and any other code in a kept row
                        // marks gestures as used.
                        if (!rows[oldSettingsIndex + 2].equals("0")) {
                            Launcher.gesturesUsed = true;
                        }
                        // Kept rows are written out again in their stored order, each followed by
                        // "::".
                        appendToBuffer.append(rows[oldSettingsIndex]).append("::")
                                .append(rows[oldSettingsIndex + 1]).append("::")
                                .append(rows[oldSettingsIndex + 2]).append("::")
                                .append(rows[oldSettingsIndex + 3]).append("::")
                                .append(rows[oldSettingsIndex + 4]).append("::");
                    }
                }
            }

            persist(appendToBuffer);
        } else {
            persist(new StringBuffer());
        }

        // Same closing callback as the cancel button, made after the settings are saved.
        owner.launcher.onGestureDialogClosed();
    }
}
