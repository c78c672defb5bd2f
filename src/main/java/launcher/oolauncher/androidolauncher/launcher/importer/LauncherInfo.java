/*
 * Base for the launchers that can be imported: each subclass supplies a provider authority,
 * package name and label. The shared code here runs the import, loads the list icon and finds
 * installed launchers. ImportTask calls importFrom off the UI thread, and the list adapter calls
 * getIcon and getDisplayName.
 */
package launcher.oolauncher.androidolauncher.launcher.importer;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;

public abstract class LauncherInfo {
    public abstract String getAuthority();

    public abstract String getPackageName();

    public abstract String getDisplayName();

    /**
     * Imports the favorites and workspace screens of this launcher.
     * 
     * @param context
     * @param launcher
     *            the launcher whose data is imported.
     * @return false if the favorites could not be read.
     */
    public final boolean importFrom(final Context context, final LauncherInfo launcher) {
        // Queries use this instance's authority; launcher is passed on only so readFavorites can
        // apply its AWD rules.
        final ContentResolver resolver = context.getContentResolver();
        final LauncherDataImporter importer = new LauncherDataImporter();
        boolean isOk = false;
        try {
            importer.readFavorites(context,
                    resolver.query(Uri.parse("content://" + getAuthority() + "/favorites?notify=true"),
                            null, null, null, null), launcher);
            // Set true once readFavorites returns, even if the query gave a null cursor and
            // nothing was read.
            isOk = true;
        } catch (final Exception e) {
            // A failed favorites read aborts before anything local is deleted.
            return isOk;
        }
        try {
            importer.readScreens(resolver.query(
                    Uri.parse("content://" + getAuthority() + "/workspaceScreens?notify=true"), null,
                    null, null, null));
        } catch (final Exception e) {
            // readScreens swallows its own errors, so this fallback runs only when the
            // workspaceScreens query itself throws.
            importer.buildScreenRows();
        }
        // Exceptions from the write are not caught here and reach the caller.
        importer.writeToProvider(context, resolver);
        return isOk;
    }

    public final Drawable getIcon(final Context context) {
        Drawable drawable = null;
        final PackageManager pkgManager = context.getPackageManager();
        try {
            drawable = pkgManager.getApplicationIcon(getPackageName());
        } catch (final Exception e) {
            // ignore
        }
        // Falls back to this app's own launcher icon when the package lookup fails or gives null.
        return drawable == null ? context.getResources().getDrawable(R.mipmap.ic_launcher_application) : drawable;
    }

    /**
     * Returns one LauncherInfo for each home activity whose package is one of the five known
     * launchers, in the package manager's order. Other home apps are left out, and a package with
     * several home activities appears once per activity.
     */
    public static List findInstalled(Context context) {
        List launchers = new ArrayList();
        String action = Intent.ACTION_MAIN;
        Intent mainIntent = new Intent(action, null);
        mainIntent.addCategory(Intent.CATEGORY_HOME);
        PackageManager pkgMgr = context.getPackageManager();
        List list = pkgMgr.queryIntentActivities(mainIntent, 0);
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            ResolveInfo info = (ResolveInfo)iter.next();
            String packageName = info.activityInfo.packageName;
            if (TextUtils.equals(packageName, "com.android.launcher")) {
                launchers.add(new NativeLauncher());
                continue;
            }
            if (TextUtils.equals(packageName, "com.teslacoilsw.launcher")) {
                launchers.add(new NovaLauncher());
                continue;
            }
            if (TextUtils.equals(packageName, "com.anddoes.launcher")) {
                launchers.add(new ApexLauncher());
                continue;
            }
            if (TextUtils.equals(packageName, "org.adw.launcher")) {
                launchers.add(new AwdLauncher());
                continue;
            }
            if (TextUtils.equals(packageName, "com.sec.android.app.launcher")) {
                launchers.add(new SecLauncher());
            }
        }
        return launchers;
    }
}
