/*
 * Button handler inside the help-translate dialog. It logs a "Translators" change against the
 * outer listener's preference, opens the help activity through AboutHelpTranslateListener and then
 * closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class TranslatorsClickListener implements View.OnClickListener {

    /**
     * The outer listener supplies both the preference to log and the fragment whose activity
     * starts the help screen.
     */
    final AboutHelpTranslateListener aboutHelpTranslateListener;
    final DialogBuilder dialog;

    TranslatorsClickListener(AboutHelpTranslateListener aboutHelpTranslateListener2, DialogBuilder dialog) {
        aboutHelpTranslateListener = aboutHelpTranslateListener2;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity.logPreferenceChange(aboutHelpTranslateListener.preference, "Translators");
        AboutHelpTranslateListener.startHelpActivity(aboutHelpTranslateListener, aboutHelpTranslateListener.fragment.getActivity());
        dialog.dismiss();
    }
}
