/*
 * Runnable that onAdLoadFinish posts 300 ms after bat ads arrive. It redraws the PicksFragment
 * list.
 */
package launcher.oolauncher.androidolauncher.ad;

final class PicksRefreshRunnable implements Runnable {
    final PicksFragment fragment;

    PicksRefreshRunnable(PicksFragment picksFragment) {
        this.fragment = picksFragment;
    }

    public final void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
