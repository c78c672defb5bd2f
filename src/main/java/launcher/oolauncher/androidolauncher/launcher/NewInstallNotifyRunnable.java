/*
 * Starts NewInstallNotifyService with the installed package name in the extra_pkg extra.
 * PackageChangeRunnable posts it through the callbacks when a package is added while the launcher
 * is in the foreground.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.content.Intent;

final class NewInstallNotifyRunnable implements Runnable {
    final PackageChangeRunnable owner;
    final Context context;
    final String pkg;

    NewInstallNotifyRunnable(PackageChangeRunnable packageChangeRunnable, Context context, String pkg) {
        owner = packageChangeRunnable;
        this.context = context;
        this.pkg = pkg;
    }
    @Override
    public final void run() {
        final Intent intent = new Intent(context, NewInstallNotifyService.class);
        intent.putExtra("extra_pkg", pkg);
        context.startService(intent);
    }
}
