/*
 * Cancel-button handler for a VoteSection: it only asks the section to post its finish message,
 * leaving the vote unsubmitted.
 */
package launcher.oolauncher.androidolauncher.vote;

import android.view.View;

final class SectionCancelListener implements View.OnClickListener {
    final VoteSection section;

    SectionCancelListener(VoteSection section) {
        this.section = section;
    }
    @Override
    public final void onClick(View v) {
        section.sendFinish();
    }
}
