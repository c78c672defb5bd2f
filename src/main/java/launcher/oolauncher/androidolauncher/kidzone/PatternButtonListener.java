package launcher.oolauncher.androidolauncher.kidzone;

import android.view.View;

import launcher.oolauncher.androidolauncher.R;

/**
 * The settings and exit buttons of the kid screen: each asks for the unlock pattern first.
 */
final class PatternButtonListener implements View.OnClickListener {
    final KidZoneActivity activity;

    PatternButtonListener(KidZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.kidzone_settings) {
            KidZoneActivity.showUnlockDialog(this.activity, new SettingsUnlockListener(this.activity));
        } else {
            KidZoneActivity.showUnlockDialog(this.activity, new ServiceUnlockListener(this.activity));
        }
    }
}
