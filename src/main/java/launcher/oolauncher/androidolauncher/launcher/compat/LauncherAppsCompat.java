package launcher.oolauncher.androidolauncher.launcher.compat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the launchable activities (MAIN / LAUNCHER) of installed packages.
 */
public final class LauncherAppsCompat {
    private static LauncherAppsCompat instance;
    private final PackageManager packageManager;

    private LauncherAppsCompat(Context context) {
        packageManager = context.getPackageManager();
    }

    public static synchronized LauncherAppsCompat getInstance(Context context) {
        if (instance == null) {
            instance = new LauncherAppsCompat(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The launchable activities of one package, or of every package when packageName is null.
     * Only the caller's own profile is queried.
     */
    public List<ActivityInfoCompat> getActivityList(String packageName, ProfileUser user) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
        ArrayList<ActivityInfoCompat> list = new ArrayList<ActivityInfoCompat>(infos.size());
        for (ResolveInfo info : infos) {
            list.add(new ActivityInfoCompat(packageManager, info, user));
        }
        return list;
    }
}
