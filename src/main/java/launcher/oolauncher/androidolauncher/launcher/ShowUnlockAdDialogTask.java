/*
 * Runnable that prefetches the clear-ad dialog's ad only if the launcher is resumed when it runs;
 * otherwise it does nothing.
 */
package launcher.oolauncher.androidolauncher.launcher;

import launcher.oolauncher.androidolauncher.kkwidget.ClearAdDialogActivity;

final class ShowUnlockAdDialogTask implements Runnable {
    final LauncherActionReceiver receiver;

    ShowUnlockAdDialogTask(LauncherActionReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        if (this.receiver.launcher.resumed) {
            ClearAdDialogActivity.prefetchAd(this.receiver.launcher);
        }
    }
}
