package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;

/**
 * Hibernate apps (battery saver): the running user apps with check boxes under a notice row.
 * Start stops the checked apps' background processes and then opens each one's details page in
 * turn, where the user can force-stop it.
 */
public class HibernateActivity extends Activity {

    PackageManager packageManager;
    /** Notice rows and app rows, as the list shows them. */
    final List listItems = new ArrayList();
    /** The app rows only. */
    final List appItems = new ArrayList();
    HibernateAdapter adapter;
    PinnedSectionListView listView;
    View loadingView;
    final HibernateHandler handler = new HibernateHandler(this);
    boolean firstOpen;
    /** Packages still to open the details page of. */
    private final ArrayList<String> pending = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hibernate);
        packageManager = getPackageManager();
        firstOpen = getSharedPreferences("launcher.oolauncher.androidolauncher.launcher.prefs", 0)
                .getBoolean("first_open_hibernate_key", true);
        listView = (PinnedSectionListView) findViewById(R.id.hibernate_list);
        loadingView = findViewById(R.id.hibernate_loading);
        adapter = new HibernateAdapter(this, this);
        findViewById(R.id.hibernate_start).setOnClickListener(new HibernateStartClickListener(this));
        new Thread(new HibernateLoader(this)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from one details page: the next checked app's page opens.
        if (!pending.isEmpty()) {
            openDetails(pending.remove(0));
        }
    }

    private void openDetails(String packageName) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", packageName, null));
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /** Loads the running user apps (loader thread); HibernateLoader then shows the list. */
    static void loadRunningApps(HibernateActivity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        List<HibernateAppItem> apps = new ArrayList<HibernateAppItem>();
        HashSet<String> seen = new HashSet<String>();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList == null) {
                    continue;
                }
                for (String pkg : process.pkgList) {
                    if (pkg.equals(activity.getPackageName()) || !seen.add(pkg)) {
                        continue;
                    }
                    try {
                        ApplicationInfo info = activity.packageManager.getApplicationInfo(pkg, 0);
                        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            apps.add(new HibernateAppItem(activity, info, 0));
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        }
        activity.handler.post(new HibernateListUpdate(activity, apps));
    }

    /** Puts the loaded rows in the lists (main thread, before HibernateLoader's message 1). */
    void setApps(List<HibernateAppItem> apps) {
        listItems.clear();
        appItems.clear();
        listItems.add(new HibernateAppItem(this, getString(apps.isEmpty()
                ? R.string.hibernate_no_running_notice : R.string.hibernate_running_notice), apps.isEmpty() ? 1 : 0));
        listItems.addAll(apps);
        appItems.addAll(apps);
        adapter.notifyDataSetChanged();
    }

    /** Hibernates the checked apps: background processes stopped, then each details page in turn. */
    static void hibernateSelectedApps(HibernateActivity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        activity.pending.clear();
        for (Object o : activity.appItems) {
            HibernateAppItem item = (HibernateAppItem) o;
            if (item.selected) {
                am.killBackgroundProcesses(item.packageName);
                activity.pending.add(item.packageName);
            }
        }
        if (!activity.pending.isEmpty()) {
            activity.openDetails(activity.pending.remove(0));
        }
    }

    /** The first-run help was shown: it is not shown again. */
    static void clearFirstOpen(HibernateActivity activity) {
        activity.firstOpen = false;
    }
}
