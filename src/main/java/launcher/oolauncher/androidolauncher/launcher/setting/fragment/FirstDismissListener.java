package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.content.DialogInterface;

/**
 * When the default-home dialog closes, the default home checkbox is set back from the home the
 * system really resolves (unchecked again if the user closed the dialog without choosing).
 */
final class FirstDismissListener implements DialogInterface.OnDismissListener {
    final SettingsPreFragment fragment;

    FirstDismissListener(SettingsPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        fragment.updateDefaultLauncherStatus();
    }
}
