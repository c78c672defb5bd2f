/*
 * Handles a click on the help-to-translate preference by showing a dialog with a title and a
 * message, plus a thanks button. The button's handler, TranslatorsClickListener, receives this
 * listener and the dialog. startHelpActivity is a static helper that opens HelpActivity from the
 * stored fragment, passing two integer extras.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.util.HelpActivity;

final class AboutHelpTranslateListener implements Preference.OnPreferenceClickListener {
    final AboutPreFragment fragment;
    final Preference preference;

    AboutHelpTranslateListener(final AboutPreFragment _aboutPreFragment, final Preference _preference) {
        this.fragment = _aboutPreFragment;
        this.preference = _preference;
    }

    /**
     * Starts HelpActivity through the listener's fragment; the passed activity only serves as the
     * Intent's context.
     */
    static void startHelpActivity(final AboutHelpTranslateListener listener, final Activity activity) {
        final Intent intent = new Intent(activity, HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 204);
        listener.fragment.startActivity(intent);
    }

    public final boolean onPreferenceClick(final Preference preference) {
        // Runs on the clicked preference before the dialog is built.
        SettingsActivity.prepare(preference);
        final DialogBuilder dialogBuilder = new DialogBuilder(this.fragment.getActivity());
        dialogBuilder.setPromptResId(R.string.pref_help_to_translate_title).setMessageColor(R.string.help_to_translate_msg).addButton(R.string.pref_translators_thanks_title, new TranslatorsClickListener(this, dialogBuilder)).show();
        // Returning false leaves the preference's default click handling in place.
        return false;
    }
}
