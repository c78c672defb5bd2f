/*
 * Picasso download target that turns a loaded ad image into a desktop shortcut's icon. On success
 * it scales the bitmap to launcher icon size and enlarges it, attaches the ad fields to the
 * shortcut in the view's tag, and redraws the view. It then writes the title and icon bytes to the
 * favorites row and saves the ad details under a slot key. On failure it only logs an event. Every
 * step reaches context, resources, icon cache and content resolver through receiver.launcher.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.batmobi.Ad;
import com.charging.model.AdLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import launcher.oolauncher.androidolauncher.stats.EventLogger;
import launcher.oolauncher.androidolauncher.ad.AdShortcutInfo;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class AdIconLoadCallback implements Target {
    final String adSlot;
    final LauncherActionReceiver receiver;
    final BubbleTextView iconView;
    final String appName;
    final int adType;
    final int campId;
    final Ad nativeAd;
    final String trackLink;
    final String pidHead;
    final int iconId;
    final String pkgName;
    final String iconUrl;
    final String clickCallbackUrl;

    /**
     * The adSlot value arrives as str; every value is held so it can be applied when the download
     * finishes asynchronously.
     */
    AdIconLoadCallback(LauncherActionReceiver receiver, String str, BubbleTextView iconView, String appName, int adType, int campId, Ad nativeAd, String trackLink, String pidHead, int iconId, String pkgName, String iconUrl, String clickCallbackUrl) {
        this.receiver = receiver;
        this.adSlot = str;
        this.iconView = iconView;
        this.appName = appName;
        this.adType = adType;
        this.campId = campId;
        this.nativeAd = nativeAd;
        this.trackLink = trackLink;
        this.pidHead = pidHead;
        this.iconId = iconId;
        this.pkgName = pkgName;
        this.iconUrl = iconUrl;
        this.clickCallbackUrl = clickCallbackUrl;
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
        // Nothing is written on failure, so the shortcut keeps its current icon and title.
        EventLogger.logEvent(this.receiver.launcher.getApplicationContext(), "desktop_ad_get_ad_pic_fail");
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    @Override
    public final void onBitmapLoaded(Bitmap paramBitmap, Picasso.LoadedFrom from) {
        String prefKey;

        if (paramBitmap == null)
            return;

        BitmapDrawable localBitmapDrawable = new BitmapDrawable(this.receiver.launcher.getResources(), paramBitmap);
        Bitmap localBitmap2 = IconUtils.createIconBitmap(localBitmapDrawable, this.receiver.launcher);
        Bitmap bigIcon = IconUtils.createLargeIcon(this.receiver.launcher.getApplicationContext(), localBitmap2);
        // The stored bytes come from bigIcon before any ad mark is drawn, so the database row
        // never carries the mark.
        byte[] arrayOfByte = ItemInfo.flattenBitmap(bigIcon);
        // Matching is by substring and the first hit wins, so "x_kk_ad_second" gives
        // "kk_ad_second", and any slot matching neither of the first two becomes "kk_ad_third".
        // The key picks both the ad-mark setting and the saved record.
        if (this.adSlot.contains("kk_ad_first")) {
            prefKey = "kk_ad_first";
        } else if (this.adSlot.contains("kk_ad_second")) {
            prefKey = "kk_ad_second";
        } else {
            prefKey = "kk_ad_third";
        }

        // The view's tag must be a ShortcutInfo; another type fails the cast, and a null tag fails
        // at the title assignment.
        ShortcutInfo shortcut = (ShortcutInfo) iconView.getTag();
        AdShortcutInfo adInfo;

        if (shortcut instanceof AdShortcutInfo) {
            shortcut.setIcon(bigIcon);
            shortcut.title = this.appName;
            adInfo = (AdShortcutInfo) shortcut;
        } else {
            shortcut.title = this.appName;
            shortcut.setIcon(bigIcon);
            // A plain shortcut is wrapped so the ad fields below have somewhere to live.
            adInfo = new AdShortcutInfo(shortcut);
        }

        // The mark is applied only to the in-memory icon when the setting for this slot is on.
        if (SettingsHelper.isAdMarkEnabled(this.receiver.launcher.getApplicationContext(), prefKey)) {
            adInfo.setIcon(IconUtils.createAdIcon(this.receiver.launcher.getApplicationContext(), bigIcon));
        }

        adInfo.adType = adType;
        adInfo.campId = campId;
        adInfo.nativeAd = nativeAd;
        adInfo.trackLink = trackLink;
        adInfo.pidHead = pidHead;
        // Redraws the view from adInfo so the new icon and title show at once.
        iconView.applyItem(adInfo, this.receiver.launcher.iconCache);

        AdLoader chargingAdLoad = AdLoader.getInstance(this.receiver.launcher.getApplicationContext());
        chargingAdLoad.load();

        new StringBuilder().append(this.appName).append(" 更新 YeahMobi的图标").append(this.iconView);

        ContentValues values = new ContentValues();
        values.put("title", this.appName);
        values.put("iconType", Integer.valueOf(1));
        values.put("icon", arrayOfByte);
        // Only the row whose _id equals iconId is updated, through the no-notify URI.
        this.receiver.launcher.getContentResolver().update(FavoritesContract.FAVORITES_NO_NOTIFY_URI, values, "_id = ?", new String[]{"" + iconId});

        JSONObject localJSONObject = new JSONObject();
        try {
            localJSONObject.put("app_name", this.appName);
            localJSONObject.put("pkg_name", this.pkgName);
            localJSONObject.put("track_link", this.trackLink);
            localJSONObject.put("icon_url", this.iconUrl);
            // The update time is stored as epoch milliseconds.
            localJSONObject.put("icon_update", System.currentTimeMillis());
            localJSONObject.put("click_callbakc_url", this.clickCallbackUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Saved even if a put failed, holding whichever keys were added before the exception.
        SettingsHelper.saveAdIconInfo(this.receiver.launcher.getApplicationContext(), prefKey, localJSONObject.toString());
    }
}
