/*
 * Runs when Facebook ads have not arrived within the 10 s set in onCreateView. It reveals the
 * list, which may still be empty, and shows a long load-failure toast.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.widget.Toast;

import launcher.oolauncher.androidolauncher.R;

final class PicksTimeoutRunnable implements Runnable {
    final PicksFragment fragment;

    PicksTimeoutRunnable(PicksFragment picksFragment) {
        this.fragment = picksFragment;
    }

    public final void run() {
        // The progress bar exists only if the list was empty when the view was created, so it is
        // removed only when present.
        if (this.fragment.progressBar != null) {
            this.fragment.container.removeView(this.fragment.progressBar);
        }
        this.fragment.listView.setVisibility(0);
        Toast.makeText(this.fragment.context, R.string.game_list_load_failed, 1).show();
    }
}
