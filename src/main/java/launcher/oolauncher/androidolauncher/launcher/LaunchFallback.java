package launcher.oolauncher.androidolauncher.launcher;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;

/**
 * Last try to open an item whose own intent failed: the launch intent of its package.
 */
final class LaunchFallback {
    private LaunchFallback() {
    }

    /** Starts the package's launch activity; false when there is none or it fails too. */
    static boolean tryLaunch(Launcher launcher, Intent intent) {
        if (intent == null) {
            return false;
        }
        ComponentName component = intent.getComponent();
        String packageName = component != null ? component.getPackageName() : intent.getPackage();
        if (packageName == null) {
            return false;
        }
        Intent launchIntent = launcher.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null || (component != null && component.equals(launchIntent.getComponent()))) {
            return false;
        }
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            launcher.startActivity(launchIntent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
