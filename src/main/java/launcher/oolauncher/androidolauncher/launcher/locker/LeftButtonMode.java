package launcher.oolauncher.androidolauncher.launcher.locker;

import launcher.oolauncher.androidolauncher.R;

/**
 * Left footer button states of ChooseLockPattern: each pairs a label with whether the button can
 * be pressed. Gone hides the button.
 */
enum LeftButtonMode {
    Cancel(android.R.string.cancel, true),
    Retry(R.string.lockpattern_retry_button_text, true),
    RetryDisabled(R.string.lockpattern_retry_button_text, false),
    Back(R.string.lockpattern_restart_button_text, true),
    Gone(-1, false);

    final int labelResId;

    final boolean enabled;

    LeftButtonMode(int labelResId, boolean enabled) {
        this.labelResId = labelResId;
        this.enabled = enabled;
    }
}
