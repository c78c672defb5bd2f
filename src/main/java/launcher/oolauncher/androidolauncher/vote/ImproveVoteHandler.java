/*
 * Turns ImproveVoteActivity's message codes into UI work: 1001 to 1003 bind the first to third
 * VoteSection into its tab view, and 1000 finishes the activity.
 */
package launcher.oolauncher.androidolauncher.vote;

import android.os.Handler;
import android.os.Message;

final class ImproveVoteHandler extends Handler {

    final ImproveVoteActivity activity;

    ImproveVoteHandler(ImproveVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 投票内容
        if (msg.what == 1001) {
            activity.firstSection.bindView(activity.vote1View);
        } else if (msg.what == 1002) {
            activity.secondSection.bindView(activity.vote2View);
        } else if (msg.what == 1003) {
            activity.thirdSection.bindView(activity.vote3View);
        } else if (msg.what == 1000) {
            activity.finish();
        }
    }
}
