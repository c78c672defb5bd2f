/*
 * Keeps an in-memory list of AppInfo entries in step with package events and records each change
 * in three delta lists: newApps, removedApps and updatedApps. The add and update paths ask
 * LauncherAppsCompat for a package's activities for one profile. Existing entries are matched by
 * the component in their intent. Every addition goes through addApp, which drops components
 * already listed. Nothing here ever clears the delta lists, so they grow until a caller empties
 * them.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import launcher.oolauncher.androidolauncher.launcher.compat.ActivityInfoCompat;
import launcher.oolauncher.androidolauncher.launcher.compat.LauncherAppsCompat;
import launcher.oolauncher.androidolauncher.launcher.compat.ProfileUser;

public final class AppListUpdater {
    /**
     * Builds titles and icons for new AppInfo objects, refreshes them on update, and is told
     * through remove when a package's activities disappear.
     */
    private IconProvider model;
    /**
     * Optional: with a null filter, addApp admits every app.
     */
    private AppFilter filter;
    public ArrayList apps = new ArrayList(42);
    public ArrayList newApps = new ArrayList(42);
    public ArrayList removedApps = new ArrayList();
    public ArrayList updatedApps = new ArrayList();

    public AppListUpdater(IconProvider iconprovider, AppFilter appfilter)
    {
        model = iconprovider;
        filter = appfilter;
    }

    /**
     * Builds one AppInfo per activity that LauncherAppsCompat reports for the package and profile.
     * Each goes through addApp, so the filter and the duplicate check still apply. An empty
     * activity list adds nothing and removes nothing.
     */
    public final void addPackageApps(Context context, String s, ProfileUser profileuser)
    {
        java.util.List list = LauncherAppsCompat.getInstance(context).getActivityList(s, profileuser);
        int i1 = list.size();
        for(int i = 0; i < i1; i++)
            addApp(new AppInfo(context, (ActivityInfoCompat)list.get(i), profileuser, model));
    }

    public final void removePackageApps(String s, ProfileUser profileuser)
    {
        List list = apps;
        // Walks backwards so that removing index i does not shift entries still to be visited;
        // with matches at 3 and 1, removing 3 first leaves index 1 in place.
        for(int i = list.size() - 1; i >= 0; i--)
        {
            AppInfo appinfo = (AppInfo)list.get(i);
            ComponentName compname = appinfo.intent.getComponent();
            if(appinfo.user.equals(profileuser) && s.equals(compname.getPackageName()))
            {
                removedApps.add(appinfo);
                list.remove(i);
            }
        }
    }


    /**
     * Reconciles one package for one profile. If activities are still reported, it removes entries
     * whose component is gone, refreshes the ones still present and lists them in updatedApps, and
     * sends unknown ones through addApp. An empty activity list is treated as an uninstall.
     */
    public final void updatePackageApps(Context context, String s, ProfileUser profileuser)
    {
        List list = LauncherAppsCompat.getInstance(context).getActivityList(s, profileuser);
        if (list.size() > 0)
        {
            // Update apps
            for (int i1 = apps.size() - 1; i1 >= 0; i1--) {
                AppInfo appinfo = (AppInfo)apps.get(i1);
                ComponentName compname = appinfo.intent.getComponent();

                if (profileuser.equals(appinfo.user) && s.equals(compname.getPackageName())) {
                    // We still have the app
                    Iterator appsMatches = list.iterator();
                    boolean flag = false;

                    // Iterate and see if the component still exists
                    while (appsMatches.hasNext()) {
                        ActivityInfoCompat app = (ActivityInfoCompat)appsMatches.next();
                        if (app.getComponentName().equals(compname)) {
                            flag = true; break;
                        }
                    }

                    // If not, delete the app
                    if (!flag) {
                        removedApps.add(appinfo);
                        apps.remove(i1);
                    }
                }
            }

            // Add apps
            for (ActivityInfoCompat app : (List<ActivityInfoCompat>) list) {
                String packageName = app.getComponentName().getPackageName();
                String className = app.getComponentName().getClassName();

                AppInfo installedApp = null;
                // Matches on user plus the package and class of the intent component. The removal
                // pass above has already run, so only surviving entries can be found here.
                for (AppInfo inner : (List<AppInfo>) apps) {
                    ComponentName compname = inner.intent.getComponent();
                    if (profileuser.equals(inner.user) && packageName.equals(compname.getPackageName()) && className.equals(compname.getClassName())) {
                        // We still have the app installed already
                        installedApp = inner;
                        break;
                    }
                }

                if (installedApp == null) {
                    // New app
                    addApp(new AppInfo(context, app, profileuser, model));
                } else {
                    // Update app
                    model.getTitleAndIcon(installedApp, app, true);

                    updatedApps.add(installedApp);
                }
            }
        }
        else
        {
            // Uninstalled packages are processed here
            // Update apps
            for (int i1 = apps.size() - 1; i1 >= 0; --i1) {
                AppInfo appinfo = (AppInfo)apps.get(i1);
                ComponentName compname = appinfo.intent.getComponent();

                if (profileuser.equals(appinfo.user) && s.equals(compname.getPackageName())) {
                    // Delete app and advise that it has been removed
                    removedApps.add(appinfo);
                    // Unlike removePackageApps, this path also tells the icon provider to drop the
                    // component for this user.
                    model.remove(compname, profileuser);
                    apps.remove(i1);
                }
            }
        }
    }

    public final void addApp(AppInfo appinfo)
    {
        // When a filter is set, a false isVisible result drops the app without touching any list.
        if(filter == null || filter.isVisible())
        {
            List applications = apps;
            ComponentName compname = appinfo.componentName;
            boolean flag = false;
            int j1 = applications.size();
            // Linear scan by componentName; a component already present is neither added again nor
            // reported in newApps, so a repeated add event leaves the lists unchanged.
            for(int i1 = 0; i1 < j1; i1++)
            {
                AppInfo application = (AppInfo)applications.get(i1);
                if(!application.componentName.equals(compname))
                    continue;
                flag = true;
                break;
            }

            if(!flag)
            {
                apps.add(appinfo);
                newApps.add(appinfo);
            }
        }
    }

}
