/*
 * Handler that refreshes the PicksFragment list when it receives message code 20160112; all other
 * codes are ignored.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.os.Handler;
import android.os.Message;

final class PicksHandler extends Handler {
    final PicksFragment fragment;

    PicksHandler(PicksFragment picksFragment) {
        this.fragment = picksFragment;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 20160112:
                // A message that arrives before the adapter exists is dropped without a refresh.
                if (this.fragment.adapter != null) {
                    this.fragment.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
