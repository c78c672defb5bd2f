/*
 * Records a tap on the feedback preference, then composes a feedback email through
 * AppUtils.sendEmail.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.util.DeviceUtils;

final class FeedbackClickListener implements OnPreferenceClickListener {
    final LauncherSetting setting;

    FeedbackClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        // The subject is the email_feedback_title string formatted with the current version name.
        // The body is the text from DeviceUtils.getSystemInfo.
        AppUtils.sendEmail(this.setting, "feedback@launcher.example", this.setting.getString(R.string.email_feedback_title, new Object[]{AppUtils.getVersionName((Context) this.setting)}), DeviceUtils.getSystemInfo(this.setting));
        // Returning false leaves the preference's own default click handling to run.
        return false;
    }
}
