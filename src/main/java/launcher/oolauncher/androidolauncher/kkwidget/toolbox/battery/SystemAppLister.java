/*
 * Returns the package names of installed apps that carry the system flag, in the order the package
 * manager lists them.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class SystemAppLister {
    public static ArrayList listSystemPackages(PackageManager paramPackageManager) {
        // Flag 0 asks for the basic ApplicationInfo of every installed app.
        List<ApplicationInfo> packages = paramPackageManager.getInstalledApplications(0);
        List packagess = new ArrayList();
        packagess.clear();
        for (ApplicationInfo packageInfo : packages) {
            // Keeps only apps whose flags include FLAG_SYSTEM. With no matches, an empty list is
            // returned.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                packagess.add(packageInfo);
        }

        ArrayList localArrayList = new ArrayList();
        for (ApplicationInfo localPackageInfo : (List<ApplicationInfo>) packagess) {
            localArrayList.add(localPackageInfo.packageName);
        }
        return localArrayList;
    }
}
