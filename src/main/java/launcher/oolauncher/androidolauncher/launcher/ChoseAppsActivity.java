package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

/**
 * App chooser: lists the launchable apps with a check box each, preselects the given ones and
 * returns the checked ones in the "intent_key_apps" extra, in the form its caller reads for the
 * request code:
 * 33 (hidden apps) an ArrayList of package names, also stored as the hidden apps;
 * 34 (drawer folder) no result, the chosen components are broadcast as
 * ACTION_DRAWER_ADD_FOLDER_EVENT for the launcher to make the folder;
 * any other code (35/36 desktop folders, 51 sidebar favourites, 68 locked apps, 69 private
 * folder, 71 guest-hidden apps) a String of flattened components, each followed by ';'.
 */
public class ChoseAppsActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String EXTRA_SELECTED = "extra_selected_apps";
    public static final String EXTRA_SELECTED_PACKAGES = "extra_selected_packages";
    public static final String EXTRA_EXCLUDED = "extra_excluded_packages";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_REQUEST_CODE = "extra_request_code";
    public static final String EXTRA_APPS = "intent_key_apps";
    public static final int REQUEST_HIDE_APPS = 33;
    public static final int REQUEST_DRAWER_FOLDER = 34;
    static final String ACTION_DRAWER_ADD_FOLDER = "launcher.oolauncher.androidolauncher.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT";

    protected int requestCode;
    /** Package mode (request 33): apps are told apart by package, not by component. */
    boolean byPackage;
    ChoseAppsAdapter adapter;

    /** Opens the chooser with the given apps checked. */
    public static void start(Activity activity, ArrayList<ComponentName> selected, String title, int requestCode) {
        start(activity, selected, null, title, requestCode);
    }

    /** As above; the packages in excluded ("a;b;") are not listed. */
    public static void start(Activity activity, ArrayList<ComponentName> selected, String excluded, String title, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, ChoseAppsActivity.class, selected, excluded, title, requestCode), requestCode);
    }

    /** Same as {@link #start(Activity, ArrayList, String, String, int)}. */
    public static void startForResult(Activity activity, ArrayList<ComponentName> selected, String excluded, String title, int requestCode) {
        start(activity, selected, excluded, title, requestCode);
    }

    /** Chooses the apps to hide; the packages in hiddenPackages ("a;b;") are checked. */
    public static void start(Activity activity, String hiddenPackages, String title) {
        Intent intent = buildIntent(activity, ChoseAppsActivity.class, null, null, title, REQUEST_HIDE_APPS);
        intent.putExtra(EXTRA_SELECTED_PACKAGES, hiddenPackages);
        activity.startActivityForResult(intent, REQUEST_HIDE_APPS);
    }

    protected static Intent buildIntent(Context context, Class<?> cls, ArrayList<ComponentName> selected, String excluded, String title, int requestCode) {
        Intent intent = new Intent(context, cls);
        if (selected != null) {
            intent.putParcelableArrayListExtra(EXTRA_SELECTED, selected);
        }
        intent.putExtra(EXTRA_EXCLUDED, excluded);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chose_apps_activity);
        Intent intent = getIntent();
        requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, 0);
        byPackage = requestCode == REQUEST_HIDE_APPS;
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (title != null) {
            ((TextView) findViewById(R.id.chose_apps_title)).setText(title);
        }

        LinkedHashSet<String> checked = new LinkedHashSet<String>();
        ArrayList<ComponentName> selected = intent.getParcelableArrayListExtra(EXTRA_SELECTED);
        if (selected != null) {
            for (ComponentName name : selected) {
                checked.add(byPackage ? name.getPackageName() : name.flattenToString());
            }
        }
        String selectedPackages = intent.getStringExtra(EXTRA_SELECTED_PACKAGES);
        if (!TextUtils.isEmpty(selectedPackages)) {
            Collections.addAll(checked, selectedPackages.split(";"));
        }
        adapter = new ChoseAppsAdapter(this, loadApps(intent.getStringExtra(EXTRA_EXCLUDED)), checked);

        ListView list = (ListView) findViewById(R.id.chose_apps_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        findViewById(R.id.chose_apps_ok).setOnClickListener(this);
        findViewById(R.id.chose_apps_cancel).setOnClickListener(this);
    }

    /** Launchable apps sorted by label, one per key, without the excluded packages. */
    private ArrayList<ResolveInfo> loadApps(String excluded) {
        PackageManager pm = getPackageManager();
        List<ResolveInfo> all = AppUtils.getAllApps(this);
        Collections.sort(all, new ResolveInfo.DisplayNameComparator(pm));
        ArrayList<String> excludedPackages = new ArrayList<String>();
        if (!TextUtils.isEmpty(excluded)) {
            Collections.addAll(excludedPackages, excluded.split(";"));
        }
        LinkedHashSet<String> keys = new LinkedHashSet<String>();
        ArrayList<ResolveInfo> apps = new ArrayList<ResolveInfo>();
        for (ResolveInfo info : all) {
            if (!excludedPackages.contains(info.activityInfo.packageName) && keys.add(keyOf(info))) {
                apps.add(info);
            }
        }
        return apps;
    }

    /** The key an app is checked under: its package in package mode, else its component. */
    final String keyOf(ResolveInfo info) {
        return byPackage ? info.activityInfo.packageName
                : new ComponentName(info.activityInfo.packageName, info.activityInfo.name).flattenToString();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.toggle(position);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chose_apps_ok) {
            ArrayList<ComponentName> chosen = new ArrayList<ComponentName>();
            for (ResolveInfo info : adapter.getCheckedApps()) {
                chosen.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }
            onAppsChosen(chosen);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Hands the chosen apps on as the request code asks (see the class comment). */
    protected void onAppsChosen(ArrayList<ComponentName> chosen) {
        Intent data = new Intent();
        if (requestCode == REQUEST_DRAWER_FOLDER) {
            Intent folder = new Intent(ACTION_DRAWER_ADD_FOLDER);
            folder.putParcelableArrayListExtra(EXTRA_APPS, chosen);
            // The drawer is rebuilt unless the launcher itself asked, which updates it in place.
            ComponentName caller = getCallingActivity();
            folder.putExtra("extra_refresh_allapps_view", caller == null || !Launcher.class.getName().equals(caller.getClassName()));
            sendBroadcast(folder);
        } else if (byPackage) {
            ArrayList<String> packages = new ArrayList<String>();
            StringBuilder stored = new StringBuilder();
            for (ComponentName name : chosen) {
                packages.add(name.getPackageName());
                stored.append(name.getPackageName()).append(';');
            }
            SettingsHelper.setHiddenApps(this, stored.toString());
            data.putStringArrayListExtra(EXTRA_APPS, packages);
        } else {
            data.putExtra(EXTRA_APPS, flatten(chosen));
        }
        setResult(RESULT_OK, data);
    }

    /** "pkg/cls;pkg/cls;", the form AppUtils.parseComponentNames reads. */
    protected static String flatten(ArrayList<ComponentName> components) {
        StringBuilder text = new StringBuilder();
        for (ComponentName name : components) {
            text.append(name.flattenToString()).append(';');
        }
        return text.toString();
    }
}
