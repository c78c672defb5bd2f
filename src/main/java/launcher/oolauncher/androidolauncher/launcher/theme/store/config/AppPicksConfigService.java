/*
 * Fetches a remote app-picks JSON config on a background service thread, caches it on disk,
 * records its version and downloads one icon per pick. startConfigFetch queues a request carrying
 * the stored version, and onHandleIntent compares that version with the online config_version.
 * When the online version is newer, or the cache is missing or tiny, onHandleIntent rewrites the
 * cache, updates the stored version, fetches icons through downloadIcon and broadcasts
 * ACTION_UPDATE_APP_PICKS. A separate multi-process preferences file holds a "new picks" flag, and
 * each setPicksNew call broadcasts ACTION_KK_PICKS_ICON_CHANGE so receivers can react.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store.config;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.FileUtils;
import launcher.oolauncher.androidolauncher.launcher.util.HttpPoster;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppPicksConfigService extends IntentService {
    public static final String ACTION_UPDATE_APP_PICKS = "launcher.oolauncher.androidolauncher.launcher.ACTION_UPDATE_APP_PICKS";
    public static final String ACTION_APP_PICKS_IS_NEW = "launcher.oolauncher.androidolauncher.launcher.ACTION_APP_PICKS_IS_NEW";
    public static final String ACTION_KK_PICKS_ICON_CHANGE = "launcher.oolauncher.androidolauncher.launcher.ACTION_KK_PICKS_ICON_CHANGE";
    public static final String ACTION_GET_APP_PICKS_CONFIG = "launcher.oolauncher.androidolauncher.launcher.ACTION_GET_APP_PICKS_CONFIG";
    /**
     * Serves both as the intent extra name and as the default-preferences key holding the last
     * saved config version.
     */
    private static final String EXTRA_PICKS_VERSION = "extra_picks_version";
    private static final String EXTRA_PICKS_ONLY_IF_NEW_VERSION = "extra_picks_only_if_new_version";
    /**
     * Holds only the new-picks flag, kept apart from the default preferences used for the version.
     */
    private static final String STORE_SHARED_PREFERENCES_NAME = "store_pref_file";
    private static final String PICKS_NEW_KEY = "PICKS_NEW";

    public AppPicksConfigService() {
        super("AppPicksConfigService");
    }

    /**
     * 请求配置
     */
    public static void startConfigFetch(Context context) {
        // This is the version last saved by onHandleIntent. It is 0 before any successful fetch,
        // so any online config with a positive version counts as newer.
        int currentPicksVersion = PreferenceManager.getDefaultSharedPreferences(context).getInt(EXTRA_PICKS_VERSION, 0);
        Intent intent = new Intent(context, AppPicksConfigService.class);
        intent.setAction(ACTION_GET_APP_PICKS_CONFIG);
        intent.putExtra(EXTRA_PICKS_VERSION, currentPicksVersion);
        // This is always false here, so a fetch started this way clears the new-picks flag and
        // never sends ACTION_APP_PICKS_IS_NEW.
        intent.putExtra(EXTRA_PICKS_ONLY_IF_NEW_VERSION, false);
        context.startService(intent);
    }

    public static boolean hasNewPicks(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(STORE_SHARED_PREFERENCES_NAME
                , Context.MODE_MULTI_PROCESS);
        // Returns false when the flag was never stored.
        return preferences.getBoolean(PICKS_NEW_KEY, false);
    }

    public static void setPicksNew(Context context, boolean isNew) {
        SharedPreferences preferences = context.getSharedPreferences(STORE_SHARED_PREFERENCES_NAME
                , Context.MODE_MULTI_PROCESS);
        // commit() writes synchronously before the broadcast, so receivers that read the flag see
        // the new value.
        preferences.edit().putBoolean(PICKS_NEW_KEY, isNew).commit();
        context.sendBroadcast(new Intent(ACTION_KK_PICKS_ICON_CHANGE));
    }

    /**
     * Called by the launcher on ACTION_KK_PICKS_ICON_CHANGE: while the desktop app-pick icons are
     * switched on (config "ad_desk_apppick_afthour_0100"), the desktop icons are drawn again so
     * they follow the changed picks.
     */
    public static void checkPicksIconEnabled(Launcher launcher) {
        if (SettingsHelper.isConfigEnabled(launcher, "ad_desk_apppick_afthour_0100")) {
            launcher.refreshIcons();
        }
    }

    public static String iconPath(String filePrefixName) {
        // Example: iconPath("com.x.y") gives the picks root plus "icon/com.x.y", with no extension
        // even though the content is PNG.
        return picksDir() + "icon/" + filePrefixName;
    }

    /**
     * Returns the decoded bitmap, or null when the path leaves the icon directory, an existing
     * file may not be replaced or cannot be deleted, or the download or decode fails (the file is
     * then removed). The image is stored re-encoded as PNG whatever its source format.
     */
    public static Bitmap downloadIcon(String iconUrl, String filePrefixName, boolean isWriteOverExisting) {
        Bitmap out = null;
        InputStream mInputStream = null;
        FileOutputStream mFileOutputStream = null;
        HttpURLConnection mConnection = null;
        File createdFile = null;
        try {
            File file = new File(iconPath(filePrefixName));
            // A prefix that resolves outside icon/ (for instance through "..") returns null before
            // any file is touched.
            if (!isInsideDir(new File(picksDir() + "icon/"), file)) {
                return null;
            }
            // A missing icon is always created; an existing one is replaced only when
            // isWriteOverExisting is set and the delete succeeds.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } else {
                if (isWriteOverExisting) {
                    if (file.delete()) {
                        file.createNewFile();
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
            // This is set only after the file has been created by this call, so the cleanup below
            // never deletes an icon that an early return left in place.
            createdFile = file;
            URL mUrl = new URL(iconUrl);
            mConnection = (HttpURLConnection) mUrl.openConnection();
            mConnection.setDoInput(true);
            mConnection.connect();
            mInputStream = mConnection.getInputStream();
            mFileOutputStream = new FileOutputStream(file);
            // Decodes the whole response; if decoding fails, nothing is written and the file stays
            // empty until the cleanup removes it.
            out = BitmapFactory.decodeStream(mInputStream);
            if (out != null) {
                out.compress(Bitmap.CompressFormat.PNG, 100, mFileOutputStream);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (mInputStream != null) {
                    mInputStream.close();
                }
            } catch (Exception e) {
            }
            try {
                if (mFileOutputStream != null) {
                    mFileOutputStream.close();
                }
            } catch (Exception e) {
            }
            if (mConnection != null) {
                mConnection.disconnect();
            }
        }
        // A failed download or decode leaves no empty file, so a later call fetches the icon again.
        if (out == null && createdFile != null) {
            createdFile.delete();
        }
        return out;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Canonical paths resolve ".." and symlinks. The trailing separator stops a sibling such
        // as "/a/icon2/x" from matching the base "/a/icon/".
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    public static String readCachedConfig() throws IOException {
        BufferedReader reader = null;
        File configFile = new File(configFilePath());
        try {
            reader = new BufferedReader(new FileReader(configFile));
            // Only the first line is returned: null for an empty file, and FileNotFoundException
            // when no cache exists yet.
            return reader.readLine();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    private static String configFilePath() {
        return picksDir() + "qiniu_app_picks_config";
    }


    private static String picksDir() {
        // All cache paths (config file and icons) hang off this one root.
        return FileUtils.getKKPlayDir() + "/.picks/";
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents carrying any other action are ignored.
        if (intent == null || !ACTION_GET_APP_PICKS_CONFIG.equals(intent.getAction())) {
            return;
        }
        try {
            int currentPicksVersion = intent.getIntExtra(EXTRA_PICKS_VERSION, 0);
            intent.getStringExtra("EXTRA_USERAGENT");
            boolean isOnlyNotifyIfNewVersion = intent.getBooleanExtra(EXTRA_PICKS_ONLY_IF_NEW_VERSION, false);
            // 配置的网络请求
            String configJson = HttpPoster.fetchWithParams("http://picks-config.example/app_picks_config.txt", new Bundle());
            // A parse error or a missing config_version throws here and is swallowed below, so
            // nothing is saved, downloaded or broadcast.
            JSONObject config = new JSONObject(configJson);
            int onlineConfigVersion = config.getInt("config_version");

            boolean isNeedWriteCache = false;
            File cachedConfigFile = new File(configFilePath());
            if (!cachedConfigFile.exists()) {
                cachedConfigFile.getParentFile().mkdirs();
                cachedConfigFile.createNewFile();
                isNeedWriteCache = true;
            } else {
                // A cache of 100 bytes or less counts as unusable, including the empty file just
                // created, and forces a rewrite even without a newer version.
                long fileLength = 100;
                if (cachedConfigFile.length() <= fileLength) {
                    isNeedWriteCache = true;
                }
            }
            // Example: stored 3 and online 5 updates; stored 5, online 5 and a 2 KB cache does
            // nothing; stored 5, online 5 and a 40-byte cache rewrites everything.
            if (currentPicksVersion < onlineConfigVersion || isNeedWriteCache) {
                if (isOnlyNotifyIfNewVersion) {
                    setPicksNew(this, true);
                    Intent notifyPicksUpdate = new Intent(ACTION_APP_PICKS_IS_NEW);
                    sendBroadcast(notifyPicksUpdate);
                } else {
                    setPicksNew(this, false);
                }
                // The version is saved before the cache and icons are written, so an exception in
                // those steps still leaves it recorded.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(EXTRA_PICKS_VERSION, onlineConfigVersion).commit();
                BufferedWriter mBufferedWriter = null;
                try {
                    // FileWriter truncates the file, so the whole new response replaces the old
                    // cache.
                    mBufferedWriter = new BufferedWriter(new FileWriter(cachedConfigFile));
                    mBufferedWriter.write(configJson);
                    mBufferedWriter.flush();
                } finally {
                    mBufferedWriter.close();
                }

                // Download the icons of the picks
                JSONArray pickArray = config.getJSONArray("picks");
                for (int i = 0; i < pickArray.length(); ++i) {
                    JSONObject pick = pickArray.getJSONObject(i);
                    String pkgName = pick.optString("pkg_name");
                    final int isIconChanged = 1;
                    // Only is_icon_changed == 1 lets an existing icon be overwritten. A missing
                    // key reads as 0, which keeps the icon already on disk.
                    boolean isIconChangedBoolean = pick.optInt("is_icon_changed") == isIconChanged;
                    String iconUrl = pick.optString("icon");
                    // downloadIcon catches its own errors and its bitmap is discarded, so one bad
                    // icon does not stop the loop. Only the file on disk matters.
                    downloadIcon(iconUrl, pkgName, isIconChangedBoolean);
                }
                // This is sent only after every pick's icon has been attempted.
                sendBroadcast(new Intent(ACTION_UPDATE_APP_PICKS));
            }
        } catch (Exception ex) {
        }
    }
}
