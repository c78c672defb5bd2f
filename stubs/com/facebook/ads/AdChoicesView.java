/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads.AdChoicesView). An ad service is not rebuilt: this stand-in fills no ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * The small "ad choices" mark shown beside an ad. The stand-in draws nothing.
 */
public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd ad) {
        super(context);
    }
}
