/*
 * Listener that AppPickAdapter attaches to each Facebook ad row. When onAdLoaded fires, it logs
 * the pick-item event with the "fb" parameter through the fragment's application context.
 */
package launcher.oolauncher.androidolauncher.ad;

import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class AppPickFbCallback implements AdLoadedListener {
    final AppPickAdapter adapter;

    AppPickFbCallback(AppPickAdapter appPickAdapter) {
        this.adapter = appPickAdapter;
    }

    public final void onAdLoaded() {
        EventLogger.logEvent(this.adapter.fragment.appContext, "game_click_game_pick_item_para", "fb");
    }
}
