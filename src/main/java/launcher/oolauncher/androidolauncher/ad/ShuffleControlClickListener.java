/*
 * Click listener for the shuffle control. It stops each burst effect that is present, starts a new
 * random burst, then asks ShuffleActivity to shuffle. The null checks allow either effect to be
 * absent.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.view.View;

final class ShuffleControlClickListener implements View.OnClickListener {
    final ShuffleActivity activity;

    ShuffleControlClickListener(ShuffleActivity shuffleActivity) {
        this.activity = shuffleActivity;
    }

    public final void onClick(View view) {
        if (this.activity.burstEffect != null) {
            this.activity.burstEffect.stop();
        }
        if (this.activity.secondaryBurst != null) {
            this.activity.secondaryBurst.stop();
        }
        this.activity.showRandomBurst();
        this.activity.onShuffle();
    }
}
