/*
 * Handler that refreshes the AdPicksFragment list when it receives message code 20160112. It
 * ignores every other code.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.os.Handler;
import android.os.Message;

final class AdAdapterHandler extends Handler {
    final AdPicksFragment fragment;

    AdAdapterHandler(AdPicksFragment adPicksFragment) {
        this.fragment = adPicksFragment;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 20160112:
                // The adapter may not be set yet, so a message that arrives before then does
                // nothing.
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
