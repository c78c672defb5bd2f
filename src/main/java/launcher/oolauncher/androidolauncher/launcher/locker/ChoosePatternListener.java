/*
 * Receives pattern events from the view on the setup screen and turns them into stage changes on
 * ChooseLockPattern, reading and writing its uiStage, chosenPattern and views directly.
 */
package launcher.oolauncher.androidolauncher.launcher.locker;

import java.util.ArrayList;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;

final class ChoosePatternListener implements PatternListener {

    final ChooseLockPattern activity;

    ChoosePatternListener(ChooseLockPattern choiceLockPattern) {
        this.activity = choiceLockPattern;
    }

    @Override
    public final void onPatternStarted() {
        // Cancels a pending delayed clear so it can't wipe the stroke now being drawn. The buttons
        // stay disabled until the finished pattern leads to updateStage.
        activity.lockPatternView.removeCallbacks(activity.clearPatternRunnable);
        activity.headerText.setText(R.string.lockpattern_recording_inprogress);
        activity.footerText.setText("");
        activity.footerLeftButton.setEnabled(false);
        activity.footerRightButton.setEnabled(false);
    }

    @Override
    public final void onPatternDetected(List pattern) {
        // In the first pass (Introduction or ChoiceTooShort), a pattern with fewer than 4 cells is
        // too short, and a longer one is copied and kept. Any stage other than these two or the
        // two confirm stages throws.
        if (activity.uiStage != ChooseStage.NeedToConfirm
                && activity.uiStage != ChooseStage.ConfirmWrong) {
            if (activity.uiStage == ChooseStage.Introduction
                    || activity.uiStage == ChooseStage.ChoiceTooShort) {
                if (pattern.size() < 4) {
                    activity.updateStage(ChooseStage.ChoiceTooShort);
                    return;
                }
                // Copied so that later changes to the passed list can't alter the kept choice.
                activity.chosenPattern = new ArrayList(pattern);
                activity.updateStage(ChooseStage.FirstChoiceValid);
                return;
            }
            throw new IllegalStateException((new StringBuilder()).append("Unexpected stage ").append(activity.uiStage).append
                    (" when entering the pattern.").toString());
        }
        if (activity.chosenPattern == null) {
            throw new IllegalStateException((new StringBuilder()).append("null chosen pattern in stage 'need to confirm").toString());
        }
        // List equality compares cells in order, so the same cells drawn in a different order
        // count as wrong.
        if (activity.chosenPattern.equals(pattern)) {
            activity.updateStage(ChooseStage.ChoiceConfirmed);
            return;
        } else {
            activity.updateStage(ChooseStage.ConfirmWrong);
            return;
        }
    }

    @Override
    public final void onPatternCancelled() {
        // Stops a pending clear when the stroke is abandoned.
        activity.lockPatternView.removeCallbacks(activity.clearPatternRunnable);
    }
}
