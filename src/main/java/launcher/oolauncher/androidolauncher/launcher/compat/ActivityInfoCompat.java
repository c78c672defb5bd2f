package launcher.oolauncher.androidolauncher.launcher.compat;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One launchable activity of an installed package, as the package manager reports it.
 */
public final class ActivityInfoCompat {
    private final PackageManager packageManager;
    private final ResolveInfo resolveInfo;
    private final ProfileUser user;

    ActivityInfoCompat(PackageManager packageManager, ResolveInfo resolveInfo, ProfileUser user) {
        this.packageManager = packageManager;
        this.resolveInfo = resolveInfo;
        this.user = user;
    }

    public ComponentName getComponentName() {
        return new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
    }

    public ProfileUser getUser() {
        return user;
    }

    /** The activity's label as the user sees it in the drawer. */
    public CharSequence getLabel() {
        return resolveInfo.loadLabel(packageManager);
    }

    /** The activity's icon, or the package's icon when the activity has none. */
    public Drawable getIcon() {
        return resolveInfo.loadIcon(packageManager);
    }

    public ApplicationInfo getApplicationInfo() {
        return resolveInfo.activityInfo.applicationInfo;
    }

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    /** When the package was first installed, in ms since the epoch; 0 when unknown. */
    public long getFirstInstallTime() {
        try {
            PackageInfo info = packageManager.getPackageInfo(resolveInfo.activityInfo.packageName, 0);
            return info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
