package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.LauncherAppWidgetHost;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

/**
 * WhatsApp unread badge: checking the box opens the system widget picker (the box is checked
 * again by NotificationPreFragment.onActivityResult, request 1110, once a WhatsApp widget is
 * picked); unchecking releases the stored widget id.
 */
final class WidgetPickPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final NotificationPreFragment fragment;

    WidgetPickPreferenceClickListener(NotificationPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        if (fragment.appWidgetHelper == null) {
            fragment.appWidgetHelper = new LauncherAppWidgetHost(fragment.getActivity().getApplicationContext());
        }
        if (fragment.unreadWhatsappPref.isChecked()) {
            fragment.unreadWhatsappPref.setChecked(false);
            Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
            pick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, fragment.appWidgetHelper.allocateAppWidgetId());
            fragment.startActivityForResult(pick, 1110);
        } else {
            int widgetId = SettingsHelper.getUnreadWidgetId(fragment.getActivity());
            if (widgetId != -1) {
                fragment.appWidgetHelper.deleteAppWidgetId(widgetId);
            }
            SettingsHelper.setWhatsappWidgetId(fragment.getActivity(), -1);
        }
        return false;
    }
}
