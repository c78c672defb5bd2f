/*
 * Message dispatcher that turns ShuffleActivity message codes into ad-loading steps. Codes 100 and
 * 104 report "BAT" after 2000 ms, 102 reports a null type after 1500 ms, and 1003 reports "FB"
 * after 1500 ms. Code 101 loads a Facebook ad at once, 105 requests a bat ad at once, and other
 * codes are ignored.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.os.Handler;
import android.os.Message;

final class ShuffleHandler extends Handler {
    final ShuffleActivity activity;

    ShuffleHandler(ShuffleActivity shuffleActivity) {
        this.activity = shuffleActivity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                // Delayed steps are posted to the activity's handler field, so each runnable later
                // calls onAdTypeChosen on the thread that handler serves.
                this.activity.handler.postDelayed(new BatPrimaryLoadRunnable(this), 2000);
                return;
            case 101:
                // The false argument is passed on to loadFbAd unchanged; no delay is applied for
                // this code.
                this.activity.loadFbAd(false);
                return;
            case 102:
                this.activity.handler.postDelayed(new DefaultLoadRunnable(this), 1500);
                return;
            case 104:
                this.activity.handler.postDelayed(new BatSecondaryLoadRunnable(this), 2000);
                return;
            case 105:
                this.activity.requestBatAd();
                return;
            case 1003:
                this.activity.handler.postDelayed(new FbLoadRunnable(this), 1500);
                return;
            default:
                return;
        }
    }
}
