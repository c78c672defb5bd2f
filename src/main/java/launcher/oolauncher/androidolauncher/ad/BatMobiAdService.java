/*
 * The app's side of the BatMobi offer service (app picks, folder ad rows). Ad services are not
 * rebuilt: requests go to the ad SDK stand-in (com.charging.model.AdLoader), which fills no ad, so
 * the offer lists stay empty and the callers take their no-ad path.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.batmobi.AdError;
import com.batmobi.BatNativeAd;
import com.batmobi.IAdListener;
import com.charging.model.AdItem;
import com.charging.model.AdLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import launcher.oolauncher.androidolauncher.launcher.util.FileUtils;
import launcher.oolauncher.androidolauncher.launcher.util.IoUtils;
import launcher.oolauncher.androidolauncher.launcher.util.Slog;

/**
 * Requests the BatMobi offers and keeps the packages of the offered apps. One instance listens to
 * one request.
 */
public class BatMobiAdService implements IAdListener {
    /** Packages of the apps offered by the last filled request. */
    private static final ArrayList<String> offerAppIds = new ArrayList<String>();
    /** Packages the offer config marks as games; the stand-in SDK delivers none. */
    private static final ArrayList<String> filteredAppIds = new ArrayList<String>();


    /** File whose presence marks loaded offers; AdAppRecommendActivity reloads while it is absent. */
    public static String getConfigPath() {
        return FileUtils.getKKPlayDir() + "/.batmobi/offer_config";
    }

    /** How long loaded offers stay valid; 0 = not configured, callers use their default interval. */
    public static long getCacheTimeMillis(Context context) {
        return 0L;
    }

    /** Asks the ad SDK for offers; a filled request records them (see {@link #onAdLoadFinish}). */
    public static void startAdRequest(Context context, String userAgent) {
        AdLoader.loadBatAds(context, AdLoader.mainUnitId, new BatMobiAdService());
    }

    public static List<String> getOfferAppIds() {
        synchronized (offerAppIds) {
            return new ArrayList<String>(offerAppIds);
        }
    }

    public static List<String> getFilteredAppIds() {
        synchronized (filteredAppIds) {
            return new ArrayList<String>(filteredAppIds);
        }
    }

    /** File of the cached icon of the ad with this id. */
    public static String getIconPath(String id) {
        return FileUtils.getKKPlayDir() + "/.batmobi/icon/" + id;
    }

    /**
     * The icon of an ad: the cached copy when there is one, else downloaded from the URL and
     * cached as PNG. Null when neither works. Call off the main thread.
     */
    public static Bitmap downloadBitmap(String iconUrl, String id) {
        File file = new File(getIconPath(id));
        if (file.exists()) {
            Bitmap cached = BitmapFactory.decodeFile(file.getPath());
            if (cached != null) {
                return cached;
            }
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(iconUrl).openConnection();
            in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                file.getParentFile().mkdirs();
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return bitmap;
        } catch (Exception e) {
            Slog.d("BatMobiAdService", "icon " + id + ": " + e);
            return null;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Called by RedirectTracker when the redirect chain of a clicked offer has ended. */
    public void onRedirectFinished() {
        Slog.d("BatMobiAdService", "redirect finished");
    }

    /** Keeps the offered packages and writes the config file that marks them loaded. */
    @Override
    public void onAdLoadFinish(Object result) {
        ArrayList items = AdLoader.toAdItems((BatNativeAd) result);
        synchronized (offerAppIds) {
            offerAppIds.clear();
            for (Object item : items) {
                offerAppIds.add(((AdItem) item).packageName);
            }
        }
        try {
            File config = new File(getConfigPath());
            config.getParentFile().mkdirs();
            config.createNewFile();
        } catch (Exception e) {
            Slog.d("BatMobiAdService", "config: " + e);
        }
    }

    @Override
    public void onAdError(AdError error) {
        Slog.d("BatMobiAdService", "no offers: " + error);
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdShowed() {
    }
}
