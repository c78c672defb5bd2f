/*
 * Click handler in AboutPreFragment that logs the tap and starts a feedback e-mail through
 * AppUtils.sendEmail to the support address, returning false so default handling continues.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.util.DeviceUtils;

final class FeedbackClickListener implements android.preference.Preference.OnPreferenceClickListener {

    final AboutPreFragment fragment;

    FeedbackClickListener(AboutPreFragment aboutprefragment) {
        fragment = aboutprefragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        // The subject fills the email_feedback_title format string with the current version name,
        // and the body is the text from DeviceUtils.getSystemInfo for the same activity.
        AppUtils.sendEmail(fragment.getActivity(), "support@app.example", fragment.getString(R.string.email_feedback_title, new Object[] {
            AppUtils.getVersionName(fragment.getActivity())
        }), DeviceUtils.getSystemInfo(fragment.getActivity()));
        return false;
    }
}
