/*
 * Confirm-button handler for a VoteSection. When the section is still enabled and the user picked
 * at least one option or typed a reason, it marks the section's voteTag as no longer enabled in
 * SettingsHelper, so the section is built disabled next time. In every case it then posts the
 * finish message.
 */
package launcher.oolauncher.androidolauncher.vote;

import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class SectionConfirmListener implements View.OnClickListener {

    final VoteSection section;

    SectionConfirmListener(VoteSection section) {
        this.section = section;
    }

    @Override
    public final void onClick(View v) {
        if (section.enabled) {
            StringBuffer buffer =
                new StringBuffer()                                         ;
            for (int i =  0; i < section.selected.size(); i ++) {
                int selectedOption = (Integer)section.selected.get(i)      ;
                String text = ((SectionOption)section
                    .options.get(selectedOption)).text                     ;
                new StringBuilder("Vote_V5.0")
                    .append(section.voteTag)                               ;
                buffer.append(text).append(";")                            ;
            }
            String reason = section.reasonEdit.getText().toString().trim() ;
            if (!reason.equals(""))
              buffer.append(" ").append(reason).append(";")                ;
            // Example: nothing selected and an empty reason leaves the setting untouched, yet the
            // activity still closes.
            if ((section.selected.size() > 0 || !reason.equals(""))) {
              SettingsHelper.setVoteEnabled(
                  section.context,
                  section.voteTag,
                  Boolean.valueOf(false));
            }
        }
        section.sendFinish();
    }
}
