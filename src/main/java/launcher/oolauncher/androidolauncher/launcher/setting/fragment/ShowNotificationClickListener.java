/*
 * Click handler for the show-notification checkbox in DesktopPreFragment. When the box is checked,
 * it checks whether the notification accessibility service is enabled; if not, it shows a yes/no
 * dialog whose yes button is handled by AccessibilitySettingsClickListener. When the box is
 * unchecked, it stops NotificationAccessibilityService.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.accessibility.NotificationAccessibilityService;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.util.AccessibilityUtil;

final class ShowNotificationClickListener implements android.preference.Preference.OnPreferenceClickListener {

    final DesktopPreFragment fragment;

    ShowNotificationClickListener(DesktopPreFragment desktopprefragment) {
        fragment = desktopprefragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        // The checkbox has already toggled when its click listener runs, so isChecked() is the new
        // state.
        if (fragment.showNotificationPref.isChecked()) {
            // Ask for the accessibility service first; keep the option off until it is granted
            if (!AccessibilityUtil.isServiceEnabled(fragment.getActivity(), "launcher.oolauncher.androidolauncher/launcher.oolauncher.androidolauncher.accessibility.NotificationAccessibilityService")) {
                DesktopPreFragment desktopprefragment = fragment;
                Activity activity = fragment.getActivity();
                DialogBuilder dialogbuilder = new DialogBuilder(activity);
                dialogbuilder.setPromptResId(R.string.pref_desktop_show_notification_title).setMessageColor(R.string.pref_desktop_show_notification_content).addButton(R.string.yes, new AccessibilitySettingsClickListener(desktopprefragment, dialogbuilder)).addNegativeButton(R.string.no, null).show();
                // After enabling the service, the user has to tap the checkbox again; that later
                // tap passes the check and the box stays on.
                fragment.showNotificationPref.setChecked(false);
            }
        } else
        try {
            // Any exception while stopping is caught, so unchecking always completes.
            NotificationAccessibilityService.stopListening(fragment.getActivity());
        }
        catch (Exception exception) { }
        // Returning false leaves the click unconsumed.
        return false;
    }
}
