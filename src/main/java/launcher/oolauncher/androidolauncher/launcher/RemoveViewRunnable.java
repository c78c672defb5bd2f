package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;
import android.view.ViewGroup;

/**
 * Takes a view out of its parent, if it has one.
 */
final class RemoveViewRunnable implements Runnable {
    final View view;

    RemoveViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setVisibility(View.GONE);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
