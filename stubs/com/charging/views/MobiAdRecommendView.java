/*
 * Stand-in for the app maker's offer card (com.charging.views.MobiAdRecommendView). Offer services
 * are not rebuilt: no offer ever reaches it, so it shows nothing.
 */
package com.charging.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.charging.model.AdItem;

/**
 * Card that shows one offer, inflated from a layout.
 */
public class MobiAdRecommendView extends FrameLayout {

    public MobiAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindOffer(AdItem offer) {
    }
}
