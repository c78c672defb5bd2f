/*
 * Handler for VoteActivity: message 20, posted once the survey options are parsed, creates the
 * VoteListAdapter and attaches it to the list; other codes are ignored.
 */
package launcher.oolauncher.androidolauncher.vote;

import android.os.Handler;
import android.os.Message;

final class VoteHandler extends Handler {

    final VoteActivity activity;

    VoteHandler(VoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 投票内容
        if (msg.what == 20) {
            activity.adapter = new VoteListAdapter(activity);
            activity.listView.setAdapter(activity.adapter);
        }
    }
}
