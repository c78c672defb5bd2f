/*
 * Shows a notice dialog with the Kid Zone pro tips when its preference is clicked; because the OK
 * button's listener is null, the button only closes the dialog.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.app.AlertDialog;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.R;

final class ProTipsClickListener implements Preference.OnPreferenceClickListener {
    final KidzoneConfigActivity activity;

    ProTipsClickListener(KidzoneConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.notice).setMessage(R.string.kidzone_pro_tips);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
        // Returning true marks the click as handled.
        return true;
    }
}
