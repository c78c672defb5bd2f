package launcher.oolauncher.androidolauncher.launcher.hide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.AppInfo;
import launcher.oolauncher.androidolauncher.launcher.IconUtils;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.fragment.NotificationPreFragment;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

/**
 * Picks one app for a setting (the app whose unread count a badge shows, or the app of a sidebar
 * shortcut slot): a list of the launchable apps with a radio mark, the current one marked. The
 * choice is stored under the setting's key as "package;activity;label"; the first row, "Default",
 * clears it (the count shows on the default app). Choosing a row for an unread count, "Default" too, checks
 * that count's box again.
 */
public class ChoseNotificationAppActivity extends Activity implements AdapterView.OnItemClickListener {
    static final String EXTRA_CURRENT = "extra_current_app";
    static final String EXTRA_KEY = "extra_setting_key";

    /** The rows: "Default" first, then the apps by label. */
    List<AppInfo> appList = new ArrayList<AppInfo>();
    /** Icon of a row without its own. */
    Drawable defaultIcon;
    /** Title of the row bound as chosen. */
    String selectedAppName;
    private String current;
    private String key;

    public static void start(Context context, String current, String key) {
        start(context, current, key, 0);
    }

    /** Opens the chooser for the setting key; an activity gets RESULT_OK for requestCode after a pick. */
    public static void start(Context context, String current, String key, int requestCode) {
        Intent intent = new Intent(context, ChoseNotificationAppActivity.class);
        intent.putExtra(EXTRA_CURRENT, current);
        intent.putExtra(EXTRA_KEY, key);
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /** Whether the row titled title is the "Default" row (it has no icon). */
    static boolean isDefaultEntry(ChoseNotificationAppActivity activity, String title) {
        return TextUtils.equals(title, activity.getString(R.string.pref_guesture_action_default));
    }

    /** Whether the app is the one stored for the setting (the "Default" row when none is). */
    final boolean isAppSelected(AppInfo app) {
        if (app.componentName == null) {
            return TextUtils.isEmpty(current);
        }
        return !TextUtils.isEmpty(current)
                && current.startsWith(app.componentName.getPackageName() + ";" + app.componentName.getClassName() + ";");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = getIntent().getStringExtra(EXTRA_CURRENT);
        key = getIntent().getStringExtra(EXTRA_KEY);
        PackageManager pm = getPackageManager();
        defaultIcon = pm.getDefaultActivityIcon();
        AppInfo none = new AppInfo();
        none.title = getString(R.string.pref_guesture_action_default);
        appList.add(none);
        List<ResolveInfo> apps = AppUtils.getAllApps(this);
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        for (ResolveInfo info : apps) {
            AppInfo app = new AppInfo();
            app.title = String.valueOf(info.loadLabel(pm));
            app.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            app.iconBitmap = IconUtils.createIconBitmap(info.loadIcon(pm), this);
            appList.add(app);
        }
        ListView list = new ListView(this);
        list.setAdapter(new NotificationAppAdapter(this));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppInfo app = appList.get(position);
        String value = "";
        if (app.componentName != null) {
            value = app.componentName.getPackageName() + ";" + app.componentName.getClassName() + ";" + app.title;
        }
        SettingsHelper.putString(this, key, value);
        recheck(key);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_KEY, key));
        finish();
    }

    /** Checks the unread-count box whose app setting key was just chosen. */
    private static void recheck(String key) {
        if ("pref_more_missed_call_count_string".equals(key) && NotificationPreFragment.missedCallPref != null) {
            NotificationPreFragment.missedCallPref.setChecked(true);
        } else if ("pref_more_unread_sms_count_string".equals(key) && NotificationPreFragment.unreadSmsPref != null) {
            NotificationPreFragment.unreadSmsPref.setChecked(true);
        } else if ("pref_more_unread_gmail_count_string".equals(key) && NotificationPreFragment.unreadGmailPref != null) {
            NotificationPreFragment.unreadGmailPref.setChecked(true);
        }
    }
}
