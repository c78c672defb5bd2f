package launcher.oolauncher.androidolauncher.launcher.hide;

import android.app.Activity;
import android.content.ComponentName;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.launcher.ChoseAppsActivity;

/**
 * The app chooser for the sidebar tools (ACTION_KKTOOL_SELECT): the checked apps are stored as
 * the tool apps that SettingsHelper.getToolSelectedApps reads.
 */
public class ChoseCustomItemActivity extends ChoseAppsActivity {

    /** Opens the chooser with the current tool apps checked. */
    public static void start(Activity activity, ArrayList<ComponentName> selected, String title) {
        activity.startActivity(buildIntent(activity, ChoseCustomItemActivity.class, selected, null, title, 0));
    }

    @Override
    protected void onAppsChosen(ArrayList<ComponentName> chosen) {
        // The key SettingsHelper.getToolSelectedApps reads.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("pref_kk_tool_apps", flatten(chosen)).commit();
        setResult(RESULT_OK);
    }
}
