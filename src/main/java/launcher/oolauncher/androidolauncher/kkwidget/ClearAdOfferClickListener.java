/*
 * Opens the offer behind a tapped ad view and then closes ClearAdDialogActivity. The view's tag
 * must hold an AdItem, and its adType picks how the click URL is built and handled. Types 6 and 8
 * go through OfferClickHandler with different URL builders. Any other type opens a manual URL
 * directly and logs the click. When onlyAd is set, the popup click is also saved and popupAdParam
 * is logged if not empty.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.text.TextUtils;
import android.view.View;

import com.charging.model.AdItem;
import com.charging.model.MobiOfferService;
import com.charging.util.AnalyticsUtil;
import com.charging.util.OfferClickHandler;
import com.lib.ch.ChargingVersionService;

import launcher.oolauncher.androidolauncher.stats.EventLogger;

 final class ClearAdOfferClickListener
   implements View.OnClickListener
 {
   ClearAdOfferClickListener(ClearAdDialogActivity clearAdDialogActivity)
   {
 	  this.activity = clearAdDialogActivity;
   }
final ClearAdDialogActivity activity;
   public final void onClick(View paramView)
   {
     // A view whose tag is not an AdItem throws ClassCastException here, and a null tag throws
     // NullPointerException on the next line.
     AdItem localAdItem = (AdItem)paramView.getTag();
     AnalyticsUtil.logEvent(this.activity, "kkad_user_click", localAdItem.packageName);
     String str;
     if (localAdItem.adType == 6)
     {
       str = MobiOfferService.buildOfferUrl(this.activity, localAdItem.clickUrl, "ypidoplusb");
       OfferClickHandler.handleClick(this.activity, str, "" + localAdItem.id, localAdItem.source, MobiOfferService.getTrackingId(this.activity), localAdItem.title, "boost");
     }
     else if (localAdItem.adType == 8)
     {
       new StringBuilder().append(localAdItem.packageName).append("pidoplusb");
       str = MobiOfferService.buildDirectOfferUrl(this.activity.getApplicationContext(), localAdItem.clickUrl, "pidoplusb");
       OfferClickHandler.handleClick(this.activity, str, "" + localAdItem.id, localAdItem.source, MobiOfferService.getTrackingId(this.activity), localAdItem.title, "boost");
     }
     else
     {
       // Any adType other than 6 or 8 takes this manual path.
       str = MobiOfferService.buildManualOfferUrl(this.activity, localAdItem.clickUrl, "mpidoplusb");
       MobiOfferService.openOfferUrl(this.activity.getApplicationContext(), str);
       MobiOfferService.logAdClick(this.activity, "" + localAdItem.id, "boost", localAdItem.title, localAdItem.source, "manual_direct_url");
     }
     // Only popup mode records the click as a popup ad click.
     if(this.activity.onlyAd)
     {
   	  ChargingVersionService.savePopupAdClick(this.activity.getApplicationContext());
       if (!TextUtils.isEmpty(this.activity.popupAdParam)) {
         EventLogger.logEvent(this.activity.getApplicationContext(), "ad_popup_ad_click_para", this.activity.popupAdParam);
       }
     }
     // The activity finishes after every branch.
     this.activity.finish();
   }
 }
