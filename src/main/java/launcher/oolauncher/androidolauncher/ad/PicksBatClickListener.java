/*
 * Click handler for plain pick rows that are not registered with batAd. It reads the item from the
 * PicksViewHolder tag, reports the click with code 11 and logs the pick-item event with "bat". It
 * opens nothing itself.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.view.View;

import com.charging.model.AdItem;
import com.charging.tracker.ChargingAdTracker;

import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class PicksBatClickListener implements View.OnClickListener {
    final PicksAdapter adapter;

    PicksBatClickListener(PicksAdapter picksAdapter) {
        this.adapter = picksAdapter;
    }

    public final void onClick(View v) {
        AdItem item = ((PicksViewHolder) v.getTag()).item;
        ChargingAdTracker.getInstance(this.adapter.fragment.context).reportClick(item.offerId, 11);
        EventLogger.logEvent(this.adapter.fragment.context, "game_click_game_pick_item_para", "bat");
    }
}
