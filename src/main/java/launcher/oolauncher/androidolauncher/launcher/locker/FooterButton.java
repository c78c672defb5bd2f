/*
 * Right footer button modes used by ChooseStage. Each pairs a label resource with an enabled flag,
 * and onClick acts on the enabled Continue, Confirm and Ok modes.
 */
package launcher.oolauncher.androidolauncher.launcher.locker;

import launcher.oolauncher.androidolauncher.R;

enum FooterButton {
    Continue(R.string.lockpattern_continue_button_text, true),
    ContinueDisabled(R.string.lockpattern_continue_button_text, false),
    Confirm(R.string.confirm, true),
    ConfirmDisabled(R.string.confirm, false),
    Ok(android.R.string.ok, true);

    final int labelResId;

    final boolean enabled;

    private FooterButton(int redId, boolean enabled) {
        this.labelResId = redId;
        this.enabled = enabled;
    }
}
