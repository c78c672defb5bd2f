/*
 * Opens HelpActivity from a settings entry. It starts the activity with two fixed integer extras
 * and returns false, so the preference's default click handling still runs.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Intent;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.util.HelpActivity;

final class HelpOpenClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    HelpOpenClickListener(LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.perform(preference);
        LauncherSetting lancher = this.setting;
        Intent intent = new Intent(lancher, HelpActivity.class);
        // Both extras are read by HelpActivity. The values 101 and 202 are constants written here,
        // not computed.
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 202);
        this.setting.startActivity(intent);
        return false;
    }
}
