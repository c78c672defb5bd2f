/*
 * Click handler that closes the VoteActivity it was built with by calling finish() on it, without
 * logging anything.
 */
package launcher.oolauncher.androidolauncher.vote;

import android.view.View;

final class CloseListener implements View.OnClickListener {

    final VoteActivity activity;

    CloseListener(VoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
