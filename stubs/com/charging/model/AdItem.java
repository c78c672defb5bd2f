/*
 * Stand-in for the app maker's ad item (com.charging.model.AdItem): a plain data class for one
 * recommended app, offer or ad. The launcher also fills it from its own picks list.
 */
package com.charging.model;

import com.batmobi.Ad;
import com.facebook.ads.NativeAd;

/**
 * One entry of an ad or recommendation list.
 */
public class AdItem {
    public String id;
    public String title;
    public String summary;
    public String packageName;
    /** Local icon file. */
    public String iconPath;
    public String iconUrl;
    public String defaultIconUrl;
    /** Cover image; empty for offers shown in the compact layout. */
    public String imageUrl;
    public String marketUrl;
    public String url;
    public String clickUrl;
    public String link;
    public String offerId;
    public String trackInfo;
    public String source;
    /** Kind of entry: 0 local pick, 1 BatMobi ad, 3 Facebook ad, 6 to 8 offers. */
    public int adType;
    public int launchType;
    public boolean isIconChanged;
    /** The BatMobi ad behind the entry, if any. */
    public Ad ad;
    /** The Facebook ad behind the entry, if any. */
    public NativeAd fbNativeAd;
}
