/*
 * Opens HelpActivity from the About settings page when the help preference is clicked, after first
 * passing the click to SettingsActivity.notifyPreferenceClick. The intent carries two fixed
 * integer extras under the keys show_or_hide_title and switch_webview_select.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.util.HelpActivity;

final class AboutHelpClickListener implements Preference.OnPreferenceClickListener {
    final AboutPreFragment fragment;

    AboutHelpClickListener(AboutPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.notifyPreferenceClick(preference);
        Activity activity = fragment.getActivity();
        Intent intent1 = new Intent(activity, HelpActivity.class);
        intent1.putExtra("show_or_hide_title", 101);
        intent1.putExtra("switch_webview_select", 202);
        fragment.startActivity(intent1);
        // Returning false leaves the click unconsumed, so the framework's usual preference click
        // handling still runs.
        return false;
    }
}
