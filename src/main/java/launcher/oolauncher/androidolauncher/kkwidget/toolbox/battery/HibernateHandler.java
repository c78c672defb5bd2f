/*
 * Main-thread handler for the hibernate screen. Message code 1 signals that loading has finished,
 * so it hides the loading view and attaches the activity's adapter to its list; other codes only
 * reach the base handler.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class HibernateHandler extends Handler {
    final HibernateActivity activity;

    HibernateHandler(HibernateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if(msg.what == 1) {
            activity.loadingView.setVisibility(View.INVISIBLE);
            activity.listView.setAdapter(activity.adapter);
        }
        super.handleMessage(msg);
    }
}
