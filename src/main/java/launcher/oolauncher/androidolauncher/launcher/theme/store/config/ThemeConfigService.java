package launcher.oolauncher.androidolauncher.launcher.theme.store.config;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lib.ch.ChargingVersionService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import launcher.oolauncher.androidolauncher.launcher.LauncherApp;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.theme.ThemeIcons;
import launcher.oolauncher.androidolauncher.launcher.theme.store.ThemeOnlineView;
import launcher.oolauncher.androidolauncher.launcher.util.HttpPoster;

import org.json.JSONObject;

/**
 * The theme store's theme lists ({"themes": [...]}, read by ThemeOnlineView and
 * ThemeInstalledView): the online list is fetched by this service from the config server (host
 * from the ChargingVersionService setting) and cached as a file; until then the list that ships
 * with the app as the asset theme_config.json stands in. A fetched list is announced to the open store.
 */
public class ThemeConfigService extends IntentService {
    public static final String ACTION_GET_THEME_CONFIG = "launcher.oolauncher.androidolauncher.launcher.ACTION_GET_THEME_CONFIG";
    /** Prefix of the launcher's own themes (default, colour theme, built-in styles). */
    private static final String OWN_THEME_PREFIX = "launcher.oolauncher.androidolauncher.launcher";

    public ThemeConfigService() {
        super("ThemeConfigService");
    }

    /** Fetches the online theme list in the background; the theme store calls it when it opens. */
    public static void start(Context context) {
        Intent intent = new Intent(context, ThemeConfigService.class);
        intent.setAction(ACTION_GET_THEME_CONFIG);
        context.startService(intent);
    }

    /** The last fetched online list; throws when none has been fetched yet. */
    public static String getOnlineConfig() throws IOException {
        return readAll(new FileReader(onlineConfigPath()));
    }

    /** The last fetched online list, or, while none has been fetched, the list that ships with the app. */
    public static String getLocalConfig() throws IOException {
        if (new File(onlineConfigPath()).exists()) {
            return getOnlineConfig();
        }
        return readAll(new InputStreamReader(LauncherApp.getAppContext().getAssets().open("theme_config.json"), "UTF-8"));
    }

    /**
     * Whether app icons are drawn from the applied theme: true when the applied theme is an
     * installed theme package or the colour theme, false for the launcher's other own themes.
     */
    public static boolean isThemeIconEnabled(Context context) {
        String themePackage = SettingsHelper.getThemePackage(context);
        if (ThemeIcons.COLOR_THEME_PACKAGE.equals(themePackage)) {
            return true;
        }
        if (themePackage == null || themePackage.startsWith(OWN_THEME_PREFIX)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(themePackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String onlineConfigPath() {
        return SettingsHelper.themeDir + ".config/theme_online_config";
    }

    private static String readAll(Reader in) throws IOException {
        BufferedReader reader = new BufferedReader(in);
        try {
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
            return text.toString();
        } finally {
            reader.close();
        }
    }

    /** Downloads the list from the config server (host from ChargingVersionService) and caches it. */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_GET_THEME_CONFIG.equals(intent.getAction())) {
            return;
        }
        String url = "http://" + ChargingVersionService.getServiceIP(getApplicationContext()) + "/kklauncher/theme/theme_config.txt";
        try {
            String config = HttpPoster.fetchWithParams(url, new Bundle());
            // Only a list the views can read replaces the cached one.
            new JSONObject(config).getJSONArray("themes");
            File file = new File(onlineConfigPath());
            file.getParentFile().mkdirs();
            FileWriter writer = new FileWriter(file);
            try {
                writer.write(config);
            } finally {
                writer.close();
            }
            // the theme store's receiver (ThemeReceiver) lists the themes again
            sendBroadcast(new Intent(ThemeOnlineView.uninstalledThemeAction).setPackage(getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
