package launcher.oolauncher.androidolauncher.launcher;

import android.app.AlertDialog;
import android.view.View;

import launcher.oolauncher.androidolauncher.R;

/**
 * The notice button of the hidden apps screen: tells what hiding does and where the hidden apps
 * are found.
 */
final class NotifyClickListener implements View.OnClickListener {
    final HideAppsShowActivity activity;

    NotifyClickListener(HideAppsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(this.activity).setTitle(R.string.menu_hide_app)
                .setMessage(R.string.hide_apps_notice).setPositiveButton(android.R.string.ok, null).show();
    }
}
