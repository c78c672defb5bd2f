/*
 * Hosts a two-tab pager of app and game picks and supplies static helpers that other screens use
 * to load, open and throttle recommended apps. onCreate wires the pager, tab indicator and
 * listeners, and starts a config fetch in the main process. loadPicks turns a JSON picks config,
 * cached or bundled, into AdItem entries for apps not yet installed. openUrl and openLink send
 * store links straight to a market intent and other links to a resolved handler or a background
 * load task. Activities are started through startActivitySafely. The preference file
 * store_pref_file holds the last ad-load time and a set of resolved URL pairs.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import com.charging.model.AdItem;
import com.analytics.agent.ActivityTracker;
import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.download.AdDownloader;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.theme.store.ThemeTab;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.AppPicksConfigService;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.util.ProcessUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdAppRecommendActivity extends FragmentActivity {
    /**
     * Read from extra_just_batmobiad; it only decides whether the apps fragment starts marked
     * visible to the user.
     */
    private boolean justBatmobiAd = false;
    private int maxAdCount = 100;
    AdPicksFragment appsFragment;
    /**
     * Index of the shown tab, 0 for apps and 1 for games; it stays 0 unless the game-picks extra
     * or selectTab moves it.
     */
    int currentTab;
    PicksFragment gamesFragment;
    ThemeTab themeTab;
    private ViewPager viewPager;
    private AdAppPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;

    public static ArrayList copyList(ArrayList arrayList) {
        return arrayList;
    }

    public static void saveParsedUrl(Context context, String str) {
        // Mode 4 is MODE_MULTI_PROCESS, as in each access to store_pref_file in this class.
        SharedPreferences sharedPreferences = context.getSharedPreferences("store_pref_file", 4);
        Set parsedUrls = getParsedUrls(context);
        // A new set is built instead of changing the one getStringSet returned, which must not be
        // modified; openLink reads entries back expecting the form original;;resolved.
        Set hashSet = parsedUrls == null ? new HashSet(0) : new HashSet(parsedUrls);
        hashSet.add(str);
        sharedPreferences.edit().putStringSet("parse_url", hashSet).commit();
    }

    public static void openUrl(Context context, String adid, String url) {
        new HashMap();
        ProgressDialog progressDialog;
        Timer timer;
        AdAppLoadTask adAppLoadTask;
        // Store links open in the com.android.vending app when it has a launch intent, otherwise
        // in any matching handler; all other URLs go through a background load with a progress
        // dialog.
        if (url.contains("play.google.com") || url.startsWith("market://")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            if (context.getPackageManager().getLaunchIntentForPackage("com.android.vending") != null) {
                intent.setPackage("com.android.vending");
            } else {
                intent.setPackage(null);
            }
            startActivitySafely(context, intent);
        } else {
            progressDialog = new ProgressDialog(context, R.style.HoloLightAlertDialog);
            progressDialog.setMessage(context.getString(R.string.bat_preload_waitting));
            // 2003 is TYPE_SYSTEM_ALERT, so the dialog is a system window rather than one tied to
            // an activity.
            progressDialog.getWindow().setType(2003);
            progressDialog.show();
            timer = new Timer();
            adAppLoadTask = new AdAppLoadTask(progressDialog, context, timer, adid);
            adAppLoadTask.execute(new String[]{url, null});
            // LoadTimeoutTask runs once after 5000 ms on the timer; it and the cancel listener are
            // both handed the same load task.
            timer.schedule(new LoadTimeoutTask(adAppLoadTask, progressDialog, context, url), 5000);
            progressDialog.setOnCancelListener(new LoadCancelListener(adAppLoadTask));
        }
    }

    /**
     * The cached config is tried first; if reading it throws or returns null, the bundled raw
     * resource is used, and a JSON error while parsing either one reaches the caller.
     */
    public static void loadPicks(Context context, ArrayList destList) throws JSONException {
        String picksConfig = null;
        try {
            picksConfig = AppPicksConfigService.readCachedConfig();
        } catch (Exception e) {
            picksConfig = readPicksConfig(context);
        }
        if (picksConfig == null) {
            picksConfig = readPicksConfig(context);
        }
        if (picksConfig != null) {
            parsePicks(context, destList, new JSONObject(picksConfig));
        }
    }

    private static void parsePicks(Context context, ArrayList destList, JSONObject jSONObject) throws JSONException {
        // getJSONArray throws when picks is missing, while each field is read with optString or
        // optInt, so a missing field becomes an empty string or 0.
        JSONArray jSONArray = jSONObject.getJSONArray("picks");
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject2 = jSONArray.getJSONObject(i);
            AdItem adItem = new AdItem();
            adItem.packageName = jSONObject2.optString("pkg_name");
            // the folder ad row (Folder.fillAdSlots) knows a pick by its id and opens its link
            adItem.id = adItem.packageName;
            // Installed apps are skipped, so destList gains only picks not yet on the device; for
            // example, three picks with one installed add two items.
            if (!AppUtils.isAppInstalled(context, adItem.packageName)) {
                adItem.title = jSONObject2.optString("title");
                adItem.summary = jSONObject2.optString("summary");
                adItem.iconPath = AppPicksConfigService.iconPath(adItem.packageName);
                adItem.iconUrl = jSONObject2.optString("icon");
                adItem.defaultIconUrl = jSONObject2.optString("icon_default");
                adItem.marketUrl = jSONObject2.optString("market_url");
                adItem.link = adItem.marketUrl;
                adItem.adType = 0;
                // Only the value 1 sets the flag; 0, a missing key or any other number leaves it
                // false.
                adItem.isIconChanged = jSONObject2.optInt("is_icon_changed") == 1;
                destList.add(adItem);
            }
        }
    }

    public static final void launch(Context context, boolean isForGamePick) {
        Intent intent = new Intent(context, AdAppRecommendActivity.class);
        intent.putExtra("extra_game_picks", isForGamePick);
        context.startActivity(intent);
    }

    /**
     * Returns true and stamps load_ads_time with the current time whenever a load is due, so a
     * second call right after returns false until the interval passes again.
     */
    public static boolean shouldLoadAds(Context context) {
        boolean z = true;
        SharedPreferences sharedPreferences = context.getSharedPreferences("store_pref_file", 4);
        long j = sharedPreferences.getLong("load_ads_time", -1);
        long currentTimeMillis = System.currentTimeMillis();
        File file = new File(BatMobiAdService.getConfigPath());
        long j2;
        try {
            j2 = BatMobiAdService.getCacheTimeMillis(context);
        } catch (Exception e) {
            e.printStackTrace();
            j2 = 0;
        }
        // Fall back to a 3-hour interval when the configured time is unset or above 28 hours
        if (j2 > 100800000L || j2 == 0) {
            if (j < 0 || currentTimeMillis - j > 10800000L || !file.exists()) {
                sharedPreferences.edit().putLong("load_ads_time", currentTimeMillis).commit();
                return z;
            }
        } else if (j < 0 || currentTimeMillis - j > j2 || !file.exists()) {
            sharedPreferences.edit().putLong("load_ads_time", currentTimeMillis).commit();
            return z;
        }
        z = false;
        return z;
    }

    /**
     * Any first failure is retried once with flag 268435456 (FLAG_ACTIVITY_NEW_TASK), which a
     * non-activity context needs. Only an ActivityNotFoundException from the retry yields false;
     * other exceptions from the retry propagate.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        boolean z = false;
        try {
            try {
                context.startActivity(intent);
                Launcher.onExternalActivityStarted(context);
            } catch (Exception e) {
                intent.addFlags(268435456);
                context.startActivity(intent);
                Launcher.onExternalActivityStarted(context);
            }
            z = true;
        } catch (ActivityNotFoundException e2) {
        }
        return z;
    }

    public static void clearParsedUrls(Context context) {
        context.getSharedPreferences("store_pref_file", 4).edit().remove("parse_url").commit();
    }

    public static void openLink(Context context, String url, String downloadUrl) {
        HashMap hashMap = new HashMap();
        Set parsedUrls = getParsedUrls(context);
        if (parsedUrls != null) {
            Iterator it = parsedUrls.iterator();
            while (it.hasNext()) {
                // An entry that does not split on ;; into exactly two parts is ignored; when url
                // matches a first part, the paired second part is opened instead.
                String[] split = ((String) it.next()).split(";;");
                if (split.length == 2) {
                    hashMap.put(split[0], split[1]);
                }
            }
        }
        String str = hashMap.containsKey(url) ? (String) hashMap.get(url) : url;
        if (str.contains("play.google.com") || str.startsWith("market://")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(str));
            PackageManager packageManager = context.getPackageManager();
            if (packageManager.getLaunchIntentForPackage("com.android.vending") != null) {
                intent.setPackage("com.android.vending");
            } else {
                intent.setPackage(null);
            }
            startActivitySafely(context, intent);
        } else {
            Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(str));
            // When a handler exists, the first resolved activity is targeted explicitly, so no
            // chooser appears; with none, the implicit intent is still passed to
            // startActivitySafely.
            List queryIntentActivities = context.getPackageManager().queryIntentActivities(intent2, 0);
            if (queryIntentActivities.size() > 0) {
                ResolveInfo resolveInfo = (ResolveInfo) queryIntentActivities.get(0);
                intent2.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            }
            startActivitySafely(context, intent2);
        }
        // The download starts whether or not the activity launch succeeded; a null or empty
        // downloadUrl skips it, and I/O errors are only printed.
        if (downloadUrl != null && !"".equals(downloadUrl)) {
            try {
                AdDownloader.download(context, downloadUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static String readPicksConfig(Context context) {
        String str = null;
        InputStream openRawResource = context.getResources().openRawResource(R.raw.app_picks_config);
        try {
            // The buffer is sized from available() and filled by a single read. If nothing is
            // read, the result stays null; an IOException also returns null after the stream is
            // closed.
            byte[] bArr = new byte[openRawResource.available()];
            int read = openRawResource.read(bArr);
            if (read > 0) {
                str = new String(bArr, 0, read).trim();
            }
            try {
                openRawResource.close();
            } catch (IOException e) {
            }
        } catch (IOException e2) {
            try {
                openRawResource.close();
            } catch (IOException e3) {
            }
        } catch (Throwable th) {
            try {
                openRawResource.close();
            } catch (IOException e4) {
            }
            throw th;
        }
        return str;
    }

    private static Set getParsedUrls(Context context) {
        // Returns null when nothing has been saved, which both callers check before use.
        return context.getSharedPreferences("store_pref_file", 4).getStringSet("parse_url", null);
    }

    protected final void selectTab(int i) {
        // Does nothing when the index is already current or before onCreate has set the pager;
        // otherwise it moves the pager and the tab indicator to the same index.
        if (this.currentTab != i && this.viewPager != null) {
            this.currentTab = i;
            this.viewPager.setCurrentItem(this.currentTab);
            this.themeTab.setSelectedIndex(this.currentTab);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean showGamePicks = false;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.theme_tab_activity);
        Intent intent = getIntent();
        // Without extras both flags stay false, so the screen opens on the apps tab with the apps
        // fragment not marked visible.
        if (intent == null || intent.getExtras() == null) {
            this.justBatmobiAd = false;
        } else {
            this.justBatmobiAd = intent.getExtras().getBoolean("extra_just_batmobiad", false);
            showGamePicks = intent.getExtras().getBoolean("extra_game_picks", false);
        }
        // The config fetch starts only in the main process, whose name equals the package name;
        // other processes of the app skip it.
        String processName = ProcessUtil.getProcessName(this, android.os.Process.myPid());
        if (TextUtils.equals(getPackageName(), processName)) {
            AppPicksConfigService.startConfigFetch(this);
        }
        this.viewPager = (ViewPager) findViewById(R.id.viewpage);
        this.themeTab = (ThemeTab) findViewById(R.id.indicator_layout);
        this.appsFragment = new AdPicksFragment();
        this.appsFragment.setVisibleToUser(this.justBatmobiAd);
        this.gamesFragment = new PicksFragment();
        this.fragmentManager = getSupportFragmentManager();
        this.pagerAdapter = new AdAppPagerAdapter(this, this.fragmentManager);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.themeTab.addTab(0, getString(R.string.app_picks_apps), new AdAppFirstTabListener(this));
        this.themeTab.addTab(1, getString(R.string.app_picks_games), new AdAppSecondTabListener(this));
        // When game picks are requested, the pager opens on tab 1; otherwise currentTab keeps its
        // default 0, which matches the indicator.
        if (showGamePicks) {
            this.themeTab.setSelectedIndex(1);
            this.currentTab = 1;
            this.viewPager.setCurrentItem(1);
        } else {
            this.themeTab.setSelectedIndex(0);
        }
        this.viewPager.setOnPageChangeListener(new AdAppPageChangeListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }
}
