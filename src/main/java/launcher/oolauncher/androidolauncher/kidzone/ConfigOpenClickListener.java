package launcher.oolauncher.androidolauncher.kidzone;

import android.content.Intent;
import android.view.View;

/**
 * Opens the time limit, internet and airplane settings from the settings' second page.
 */
final class ConfigOpenClickListener implements View.OnClickListener {
    final KidzoneSettingActivity activity;

    ConfigOpenClickListener(KidzoneSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, KidzoneConfigActivity.class));
    }
}
