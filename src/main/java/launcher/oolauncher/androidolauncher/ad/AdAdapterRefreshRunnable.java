/*
 * Runnable that tells the AdPicksFragment adapter to redraw its rows. Unlike AdAdapterHandler, it
 * assumes the adapter is already set.
 */
package launcher.oolauncher.androidolauncher.ad;

final class AdAdapterRefreshRunnable implements Runnable {
    final AdPicksFragment fragment;

    AdAdapterRefreshRunnable(AdPicksFragment adPicksFragment) {
        this.fragment = adPicksFragment;
    }

    public final void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
