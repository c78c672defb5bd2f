/*
 * The app's side of the BatMobi dynamic desktop-icon ads. Ad services are not rebuilt: requests go
 * to the ad SDK stand-in (com.charging.model.AdLoader), which fills no ad, so the desktop ad icons
 * are never changed.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.batmobi.AdError;
import com.batmobi.IAdListener;
import com.charging.model.AdLoader;

import launcher.oolauncher.androidolauncher.launcher.util.Slog;

/**
 * Requests the ads behind the dynamic desktop icons, at most every three hours. A filled request
 * sends "dyn_adchange_action", on which the launcher redraws its ad icons.
 */
public class DynBatMobiAdService implements IAdListener {
    static final String ACTION_DYN_AD_CHANGE = "launcher.oolauncher.androidolauncher.launcher.dyn_adchange_action";
    private static final long LOAD_INTERVAL = 3 * 60 * 60 * 1000L;

    final Context appContext;

    DynBatMobiAdService(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /** True when no request was made in the last three hours; a true result counts as a request. */
    public static boolean shouldLoadDynAds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
        long last = prefs.getLong("load_dyn_ads_time", -1L);
        long now = System.currentTimeMillis();
        if (last >= 0 && now - last <= LOAD_INTERVAL) {
            return false;
        }
        prefs.edit().putLong("load_dyn_ads_time", now).commit();
        return true;
    }

    public static void startDynAdRequest(Context context, String userAgent) {
        AdLoader.loadBatAds(context, AdLoader.mainUnitId, new DynBatMobiAdService(context));
    }

    @Override
    public void onAdLoadFinish(Object result) {
        appContext.sendBroadcast(new Intent(ACTION_DYN_AD_CHANGE));
    }

    @Override
    public void onAdError(AdError error) {
        Slog.d("DynBatMobiAdService", "no ads: " + error);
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
