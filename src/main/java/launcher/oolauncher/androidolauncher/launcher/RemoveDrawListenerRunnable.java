/*
 * Detaches a draw listener from the launcher's workspace. FirstDrawListener posts it with itself
 * as both arguments, so it removes that listener from the workspace's tree observer.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.ViewTreeObserver;

final class RemoveDrawListenerRunnable implements Runnable {
    final FirstDrawListener firstDrawListener;
    final ViewTreeObserver.OnDrawListener listener;

    RemoveDrawListenerRunnable(FirstDrawListener firstDrawListener, ViewTreeObserver.OnDrawListener listener) {
        this.firstDrawListener = firstDrawListener;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // If the workspace or its observer is null by then, nothing is removed.
        if (!(firstDrawListener.launcher.workspace == null || firstDrawListener.launcher.workspace.getViewTreeObserver() == null)) {
            firstDrawListener.launcher.workspace.getViewTreeObserver().removeOnDrawListener(listener);
        }
    }
}
