package launcher.oolauncher.androidolauncher.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import launcher.oolauncher.androidolauncher.launcher.compat.ActivityInfoCompat;
import launcher.oolauncher.androidolauncher.launcher.compat.ProfileUser;

/**
 * An app of the drawer: a launchable activity with its label and icon. Entries made with the
 * plain constructor (edit-mode tiles, pickers) default to itemType 1, apps from the package
 * manager have itemType 0.
 */
public class AppInfo extends ItemInfo {
    public ComponentName componentName;
    public Intent intent;
    public Bitmap iconBitmap;
    public long firstInstallTime;
    /** Collation key of the title, for sorting by name. */
    public String sortKey;
    /** Set by pickers: the gesture action this entry stands for. */
    public int actionId;
    /** Id of an edit-mode tile or drawer entry. */
    public int itemId;
    /** Key under which a picker stores this entry. */
    public CharSequence identifier;
    public int type;
    /** "game" for apps the drawer groups as games. */
    public String category;

    public AppInfo() {
        itemType = 1;
    }

    /** A copy of another app entry. */
    public AppInfo(AppInfo info) {
        super(info);
        componentName = info.componentName;
        intent = info.intent != null ? new Intent(info.intent) : null;
        iconBitmap = info.iconBitmap;
        firstInstallTime = info.firstInstallTime;
        sortKey = info.sortKey;
        actionId = info.actionId;
        itemId = info.itemId;
        identifier = info.identifier;
        type = info.type;
        category = info.category;
    }

    /** An installed app as the package manager lists it; title and icon come from the cache. */
    public AppInfo(Context context, ActivityInfoCompat info, ProfileUser user, IconProvider iconProvider) {
        componentName = info.getComponentName();
        container = -200L;
        itemType = 0;
        this.user = user;
        firstInstallTime = info.getFirstInstallTime();
        intent = makeLaunchIntent(componentName);
        iconProvider.getTitleAndIcon(this, info, true);
        sortKey = title != null ? title.toLowerCase() : "";
    }

    /** An app from a package-manager query result. */
    public AppInfo(ResolveInfo info, IconProvider iconProvider) {
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        container = -200L;
        itemType = 0;
        intent = makeLaunchIntent(componentName);
        iconProvider.getTitleAndIcon(this, componentName);
        sortKey = title != null ? title.toLowerCase() : "";
    }

    /** The MAIN / LAUNCHER intent that starts the component. */
    static Intent makeLaunchIntent(ComponentName componentName) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    /** A desktop shortcut that starts this app. */
    public ShortcutInfo makeShortcut() {
        return new ShortcutInfo(this);
    }

    public void setIcon(Bitmap icon) {
        iconBitmap = icon;
    }

    /** Releases what the entry holds; plain apps keep their cached icon. */
    public void clear() {
    }

    @Override
    public String toString() {
        return "AppInfo(title=" + title + " component=" + componentName + ")";
    }
}
