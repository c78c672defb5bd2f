/*
 * Constant table of the pattern-setup stages: each constant carries its screen settings in five
 * final fields that the constructor sets once, so a stage holds no other state.
 */
package launcher.oolauncher.androidolauncher.launcher.locker;

import launcher.oolauncher.androidolauncher.R;

/**
 * Stages of ChooseLockPattern, in the order their ordinals are saved: header and footer texts
 * (footer -1 = none), the two footer buttons and whether the grid takes input.
 */
enum ChooseStage {
    /**
     * Inserting or reordering constants shifts their ordinals, so a saved ordinal would then
     * restore a different stage.
     */
    Introduction(R.string.lockpattern_recording_intro_header, R.string.lockpattern_recording_intro_footer2,
            LeftButtonMode.Cancel, FooterButton.ContinueDisabled, true),
    /**
     * The only stage whose left button is Gone (hidden).
     */
    HelpScreen(R.string.lockpattern_settings_help_how_to_record, -1,
            LeftButtonMode.Gone, FooterButton.Ok, false),
    ChoiceTooShort(R.string.lockpattern_recording_incorrect_too_short, R.string.lockpattern_recording_intro_footer,
            LeftButtonMode.Retry, FooterButton.ContinueDisabled, true),
    FirstChoiceValid(R.string.lockpattern_pattern_entered_header, -1,
            LeftButtonMode.Retry, FooterButton.Continue, false),
    /**
     * NeedToConfirm and ConfirmWrong differ only in header text.
     */
    NeedToConfirm(R.string.lockpattern_need_to_confirm, -1,
            LeftButtonMode.Back, FooterButton.ConfirmDisabled, true),
    ConfirmWrong(R.string.lockpattern_need_to_unlock_wrong, -1,
            LeftButtonMode.Back, FooterButton.ConfirmDisabled, true),
    ChoiceConfirmed(R.string.lockpattern_pattern_confirmed_header, -1,
            LeftButtonMode.Back, FooterButton.Confirm, false);

    final int headerResId;

    final int footerResId;

    final LeftButtonMode leftButtonMode;

    final FooterButton rightButtonMode;

    /**
     * True for four stages: Introduction, ChoiceTooShort, NeedToConfirm and ConfirmWrong.
     */
    final boolean patternEnabled;

    ChooseStage(int headerResId, int footerResId, LeftButtonMode leftButtonMode,
            FooterButton rightButtonMode, boolean patternEnabled) {
        this.headerResId = headerResId;
        this.footerResId = footerResId;
        this.leftButtonMode = leftButtonMode;
        this.rightButtonMode = rightButtonMode;
        this.patternEnabled = patternEnabled;
    }
}
