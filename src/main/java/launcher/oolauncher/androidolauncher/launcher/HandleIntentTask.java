/*
 * Wraps an intent so that Launcher.handleIntent can be deferred through any API that takes a
 * Runnable.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Intent;

final class HandleIntentTask implements Runnable {
    final Intent intent;

    final Launcher launcher;

    HandleIntentTask(Launcher paramLauncher, Intent paramIntent) {
        this.launcher = paramLauncher;
        this.intent = paramIntent;
    }

    @Override
    public final void run() {
        this.launcher.handleIntent(this.intent);
    }
}
