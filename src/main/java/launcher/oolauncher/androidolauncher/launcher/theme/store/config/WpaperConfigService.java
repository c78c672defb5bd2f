package launcher.oolauncher.androidolauncher.launcher.theme.store.config;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.lib.ch.ChargingVersionService;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import launcher.oolauncher.androidolauncher.launcher.theme.store.extract.DownloadHelper;
import launcher.oolauncher.androidolauncher.launcher.util.HttpPoster;

/**
 * The online wallpaper list of the wallpaper store: fetched by this service from the config
 * server (host from ChargingVersionService) into DownloadHelper's list file, which
 * WallpaperOnLineView reads; also loads the wallpapers' thumbnails.
 */
public class WpaperConfigService extends IntentService {
    public static final String ACTION_GET_WALLPAPER_CONFIG = "launcher.oolauncher.androidolauncher.launcher.ACTION_GET_WALLPAPER_CONFIG";
    /** Sent (to this app only) when a new wallpaper list has been saved. */
    public static final String ACTION_WALLPAPER_CONFIG_UPDATED = "launcher.oolauncher.androidolauncher.launcher.ACTION_WALLPAPER_CONFIG_UPDATED";

    public WpaperConfigService() {
        super("WpaperConfigService");
    }

    /** Starts fetching the online wallpaper list; the wallpaper tab calls it when it opens. */
    public static void init(Context context) {
        Intent intent = new Intent(context, WpaperConfigService.class);
        intent.setAction(ACTION_GET_WALLPAPER_CONFIG);
        context.startService(intent);
    }

    /** The thumbnail at this address, downloaded into the cache the first time; null on failure. */
    public static Bitmap loadThumbnail(Context context, Uri uri) {
        String path = DownloadHelper.getLocalPath(uri);
        if (!new File(path).exists()) {
            DownloadHelper.saveWallpaper(context, uri.toString(), path);
        }
        return BitmapFactory.decodeFile(path);
    }

    /** Downloads the list and keeps it when it is a readable list. */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_GET_WALLPAPER_CONFIG.equals(intent.getAction())) {
            return;
        }
        String url = "http://" + ChargingVersionService.getServiceIP(getApplicationContext()) + "/kklauncher/wallpaper/wallpaper_list.txt";
        try {
            String list = HttpPoster.fetchWithParams(url, new Bundle());
            new JSONObject(list).getJSONArray("wallpapers");
            File file = new File(DownloadHelper.getListPath());
            file.getParentFile().mkdirs();
            Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            try {
                writer.write(list);
            } finally {
                writer.close();
            }
            sendBroadcast(new Intent(ACTION_WALLPAPER_CONFIG_UPDATED).setPackage(getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
