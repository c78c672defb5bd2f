/*
 * Shows the help-to-translate dialog with one button. The button is a
 * TranslatorsThanksClickListener that reads this listener's setting and preference fields and can
 * close the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class TranslatorsHelpClickListener implements OnPreferenceClickListener {
    final Preference preference;
    final LauncherSetting setting;

    TranslatorsHelpClickListener(LauncherSetting launcherSetting, Preference preference) {
        this.setting = launcherSetting;
        this.preference = preference;
    }

    /**
     * The parameter shadows the field. The tapped preference is recorded here, while the field set
     * at construction is the one the thanks handler later reports.
     */
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        DialogBuilder translatorsDialog = new DialogBuilder(this.setting);
        translatorsDialog.setPromptResId(R.string.pref_help_to_translate_title).setMessageColor(R.string.help_to_translate_msg).addButton(R.string.pref_translators_thanks_title, new TranslatorsThanksClickListener(this, translatorsDialog)).show();
        // Returning false leaves the preference's default click handling to run.
        return false;
    }
}
