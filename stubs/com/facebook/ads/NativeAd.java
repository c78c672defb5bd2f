/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads.NativeAd). An ad service is not rebuilt: this stand-in fills no ad.
 */
package com.facebook.ads;

import android.view.View;

import java.util.List;

/**
 * One native ad. None is ever created, because {@link NativeAdsManager#nextNativeAd()} has no ad to give.
 */
public class NativeAd {

    /** Whether the ad's content has arrived. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Title. */
    public String getAdTitle() {
        return null;
    }

    /** Body text. */
    public String getAdBody() {
        return null;
    }

    /** Call-to-action text. */
    public String getAdCallToAction() {
        return null;
    }

    /** Icon. */
    public Image getAdIcon() {
        return null;
    }

    /** Cover image. */
    public Image getAdCoverImage() {
        return null;
    }

    /** Makes the view react to clicks on the ad. */
    public void registerViewForInteraction(View view) {
    }

    /** Makes the given views of the ad's view react to clicks on the ad. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    /** Releases the views passed to {@link #registerViewForInteraction(View)}. */
    public void unregisterView() {
    }

    /** Sets who hears of the ad's clicks. */
    public void setAdListener(AdListener listener) {
    }

    /**
     * An image of the ad.
     */
    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        /** The image's address. */
        public String getUrl() {
            return url;
        }
    }
}
