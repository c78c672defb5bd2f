/*
 * Listener that PicksAdapter attaches to Facebook ad rows. When onAdLoaded fires, it logs the
 * pick-item event with the "fb" parameter.
 */
package launcher.oolauncher.androidolauncher.ad;

import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class PicksFbCallback implements AdLoadedListener {
    final PicksAdapter adapter;

    PicksFbCallback(PicksAdapter picksAdapter) {
        this.adapter = picksAdapter;
    }

    public final void onAdLoaded() {
        EventLogger.logEvent(this.adapter.fragment.context, "game_click_game_pick_item_para", "fb");
    }
}
