package launcher.oolauncher.androidolauncher.launcher.setting.pref;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

/**
 * The settings home: the main preference list (setting.fragment.SettingsPreFragment) below the
 * settings toolbar, or one section of it. A preference naming a fragment opens that fragment in
 * place, on the back stack; the toolbar shows the title of the fragment on top.
 */
public class SettingsActivity extends LauncherSetting implements PreferenceFragment.OnPreferenceStartFragmentCallback,
        SharedPreferences.OnSharedPreferenceChangeListener {
    static final String TAG = "SettingsActivity";
    /** Section to open instead of the main list: "Desktop", "Draw", "Sidebar" or "gueture". */
    static final String EXTRA_SECTION = "extra_section";
    static final String EXTRA_FRAGMENT_TITLE = ":android:show_fragment_title";
    private static final String FRAGMENTS = "launcher.oolauncher.androidolauncher.launcher.setting.fragment.";

    private Toolbar toolbar;

    /** Opens the settings at the section (null = the main list). */
    public static void start(Context context, String section) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra(EXTRA_SECTION, section);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        EventLogger.logEvent(context, "StartPrefActivity", TAG);
    }

    /** Same as {@link #start(Context, String)}, from the desktop. */
    public static void open(Context context, String section) {
        start(context, section);
    }

    /** Logs a click on a preference. */
    public static void logPreferenceClick(Preference p) {
        try {
            EventLogger.logEvent(p.getContext(), TAG + "_onPreferenceClick", p.getKey());
        } catch (Exception e) {
        }
    }

    /** Same as {@link #logPreferenceClick}. */
    public static void notifyPreferenceClick(Preference p) {
        logPreferenceClick(p);
    }

    /** Same as {@link #logPreferenceClick}. */
    public static void onPreferenceAction(Preference p) {
        logPreferenceClick(p);
    }

    /** Same as {@link #logPreferenceClick}. */
    public static void prepare(Preference p) {
        logPreferenceClick(p);
    }

    /** Same as {@link #logPreferenceClick}. */
    public static void logPreferenceEvent(Preference p) {
        logPreferenceClick(p);
    }

    /** Logs a changed preference with its new value. */
    public static void logPreferenceChange(Preference p, Object value) {
        try {
            EventLogger.logEvent(p.getContext(), TAG + "_onPreferenceChange", p.getKey() + "=" + value);
        } catch (Exception e) {
        }
    }

    /** Same as {@link #logPreferenceChange}. */
    public static void notifyPreferenceChange(Preference p, Object value) {
        logPreferenceChange(p, value);
    }

    /** Same as {@link #logPreferenceChange}. */
    public static void onPreferenceValueChange(Preference p, Object value) {
        logPreferenceChange(p, value);
    }

    /**
     * Locks a pro preference: clicks (after the preference's own click listener) and changes go
     * through the pro check, which refuses them for non-prime users.
     */
    public static void setupProPreference(Context context, Preference p) {
        p.setOnPreferenceClickListener(new PreferenceClickWrapper(context, p.getOnPreferenceClickListener()));
        p.setOnPreferenceChangeListener(new ContextPreferenceChangeListener(context));
    }

    /** Same as {@link #setupProPreference}. */
    public static void markProPreference(Context context, CheckBoxPreference p) {
        setupProPreference(context, p);
    }

    /**
     * Whether the HOME chooser can be started directly (an exported system ResolverActivity);
     * otherwise the plain HOME intent is sent.
     */
    public static boolean shouldUseResolverActivity(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return info != null && info.activityInfo != null && info.activityInfo.exported;
    }

    /** Drops this app's choice as the default home. */
    public static void clearDefaultLauncher(Context context) {
        context.getPackageManager().clearPackagePreferredActivities(context.getPackageName());
    }

    /**
     * The label of an activity (the resolved home), or of its application when the activity has
     * none; null when neither is found.
     */
    public static String getAppLabel(Context context, String appPackage, String appClass, String activityPackage, String activityName) {
        PackageManager pm = context.getPackageManager();
        try {
            ActivityInfo info = pm.getActivityInfo(new ComponentName(activityPackage, activityName), 0);
            return info.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            try {
                return pm.getApplicationInfo(appPackage, 0).loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e2) {
                return null;
            }
        }
    }

    /**
     * Does nothing until onCreate has stored the toolbar. The title is the activity's, which the
     * action bar shows on the toolbar, so the activity's label does not replace it after onCreate.
     */
    public final void setToolbarTitle(String title) {
        if (toolbar != null) {
            setTitle(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FragmentManager fragmentManager = getFragmentManager();
        // SettingsBackStackListener finds the fragment on top by this tag.
        fragmentManager.addOnBackStackChangedListener(new SettingsBackStackListener(this));
        if (savedInstanceState == null) {
            Fragment fragment = sectionFragment(getIntent().getStringExtra(EXTRA_SECTION));
            fragmentManager.beginTransaction().add(R.id.fragment_container, fragment, "SETTINGS_FRAGMENT").commit();
            fragmentManager.executePendingTransactions();
        }
        new SettingsBackStackListener(this).onBackStackChanged();
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    /** A setting changed here: the launcher applies the settings again when it comes back. */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Launcher.settingsChanged = true;
    }

    @Override
    protected void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    /** The fragment of a section; the main list for null or an unknown name. */
    private Fragment sectionFragment(String section) {
        String name = "SettingsPreFragment";
        int title = R.string.kk_setting;
        if ("Desktop".equals(section)) {
            name = "DesktopPreFragment";
            title = R.string.settings_section_desktop;
        } else if ("Draw".equals(section)) {
            name = "DrawerPreFragment";
            title = R.string.settings_section_drawer;
        } else if ("Sidebar".equals(section)) {
            name = "SidebarPreFragment";
            title = R.string.settings_section_sidebar;
        } else if ("gueture".equals(section)) {
            name = "GesturePreFragment";
            title = R.string.settings_section_gestures;
        }
        Bundle args = new Bundle();
        args.putString(EXTRA_FRAGMENT_TITLE, getString(title));
        return Fragment.instantiate(this, FRAGMENTS + name, args);
    }

    /** Opens the fragment a preference names, titled with the preference's title. */
    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment caller, Preference pref) {
        Bundle args = new Bundle(pref.getExtras());
        if (pref.getTitle() != null) {
            args.putString(EXTRA_FRAGMENT_TITLE, pref.getTitle().toString());
        }
        Fragment fragment = Fragment.instantiate(this, pref.getFragment(), args);
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, "SETTINGS_FRAGMENT")
                .addToBackStack(null)
                .commit();
        return true;
    }

    /**
     * Results of activities the fragments start through the activity (unlock pattern 1102, folder
     * image crop) go to the fragment on top, which handles them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button goes back one screen, and closes the settings on the first one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.b(this);
    }
}
