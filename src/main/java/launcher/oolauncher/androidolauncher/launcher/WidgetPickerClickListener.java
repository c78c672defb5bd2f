/*
 * Runs the unread-widget switch on LauncherSetting and creates its AppWidgetHost on demand. If
 * unreadWidgetPref is checked, the entry is unchecked and a notice dialog appears, whose Next
 * button (WidgetPickActionListener) opens the widget picker. If it is unchecked, the saved unread
 * widget id is deleted from the host and the stored id is reset to -1. initWidgetHost is also
 * called from WidgetPickActionListener.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

public final class WidgetPickerClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    public WidgetPickerClickListener(final LauncherSetting setting) {
        this.setting = setting;
    }

    /**
     * Creates the host only once and keeps it in setting.widgetHost. Later calls with a host
     * already there do nothing.
     */
    final void initWidgetHost() {
        if (setting.widgetHost == null) {
            setting.widgetHost = new LauncherAppWidgetHost(setting.getApplicationContext());
            try {
                // Any Exception or Error from startListening is swallowed, so the host stays
                // assigned even if listening never started.
                setting.widgetHost.startListening();
            } catch (Exception | Error ignore) {

            }
        }
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        // Unlike the other listeners, this one does not call LauncherSetting.perform; it only acts
        // on the checked state.
        if (setting.unreadWidgetPref.isChecked()) {
            // The entry is unchecked right away, before any widget has been chosen.
            setting.unreadWidgetPref.setChecked(false);


            DialogBuilder with = new DialogBuilder(setting);
            with.setTitle(setting.getResources().getString(R.string.notice))
                    .setMessageText(setting.getResources().getString(R.string.unread_tips_select_widget))
                    .addTextButton(setting.getResources().getString(R.string.unread_tips_next), new WidgetPickActionListener(this, with))
                    .show();

        } else {
            // The id is read before the host is set up, and the host is created if needed because
            // deleteAppWidgetId needs a non-null widgetHost.
            int widgetId = SettingsHelper.getUnreadWidgetId(setting.getApplicationContext());
            this.initWidgetHost();
            setting.widgetHost.deleteAppWidgetId(widgetId);
            // Storing -1 after the delete leaves no saved unread widget id.
            SettingsHelper.setUnreadWidgetId(setting.getApplicationContext(), -1);
        }

        return false;
    }
}
