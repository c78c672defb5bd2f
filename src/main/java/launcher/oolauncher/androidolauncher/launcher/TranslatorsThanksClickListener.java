/*
 * Button handler in the translate dialog. It reports a "Translators" action for the help
 * listener's preference, opens HelpActivity with two integer extras, then dismisses the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.util.HelpActivity;

final class TranslatorsThanksClickListener implements OnClickListener {
    final DialogBuilder dialog;
    final TranslatorsHelpClickListener helpListener;

    TranslatorsThanksClickListener(TranslatorsHelpClickListener translatorsHelpClickListener, DialogBuilder translatorsDialog) {
        this.helpListener = translatorsHelpClickListener;
        this.dialog = translatorsDialog;
    }

    public final void onClick(View view) {
        // Uses the preference stored in the help listener at construction, not whichever
        // preference was tapped.
        LauncherSetting.onPreferenceAction(this.helpListener.preference, "Translators");
        // The LauncherSetting serves as the Context both for building the intent and for starting
        // the activity.
        Intent helpIntent = new Intent(this.helpListener.setting, HelpActivity.class);
        helpIntent.putExtra("show_or_hide_title", 101);
        helpIntent.putExtra("switch_webview_select", 204);
        this.helpListener.setting.startActivity(helpIntent);
        // Dismissed after the activity is started, so the dialog closes whether or not that start
        // succeeded without error.
        this.dialog.dismiss();
    }
}
