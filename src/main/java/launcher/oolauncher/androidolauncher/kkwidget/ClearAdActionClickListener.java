/*
 * Handles a click on the dialog's ad action by reloading the ad in the matching manager and
 * logging the click. The activity's flags choose one of three branches. onlyAd is tested first, so
 * it wins over chargingAd, and with neither flag set the boost branch runs. The activity is not
 * finished here.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.text.TextUtils;
import android.view.View;

import com.charging.ad.BoostAdManager;
import com.charging.model.MobiOfferService;
import com.lib.ch.ChargingVersionService;

import launcher.oolauncher.androidolauncher.ad.ChargingPopupAdManager;
import launcher.oolauncher.androidolauncher.ad.ProPopupAdManager;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

 final class ClearAdActionClickListener
   implements View.OnClickListener
 {
   ClearAdActionClickListener(ClearAdDialogActivity clearAdDialogActivity)
   {
 	  this.activity = clearAdDialogActivity;
   }
			final ClearAdDialogActivity activity;
   public final void onClick(View paramView)
   {
      // The popup branch also records the click through ChargingVersionService, and it logs
      // popupAdParam only when that value is non-empty.
      if (this.activity.onlyAd)
     {
	  ProPopupAdManager.getInstance(this.activity.getApplicationContext()).reloadAd();
       ChargingVersionService.savePopupAdClick(this.activity.getApplicationContext());
       if (!TextUtils.isEmpty(this.activity.popupAdParam)) {
         EventLogger.logEvent(this.activity.getApplicationContext(), "ad_popup_ad_click_para", this.activity.popupAdParam);
       }
       MobiOfferService.logAdClick(this.activity.getApplicationContext(), "", "pro_popup", "", "fb", "fb_sdk_click");
     }
     else if (this.activity.chargingAd)
     {
	  ChargingPopupAdManager.getInstance(this.activity.getApplicationContext()).reloadAd();
       // Unlike the popup branch, popupAdParam is logged here even when it is empty.
       EventLogger.logEvent(this.activity.getApplicationContext(), "ad_unlock_enter_launcher_click", this.activity.popupAdParam);
       MobiOfferService.logAdClick(this.activity.getApplicationContext(), "", "charging_popup", "", "fb", "fb_sdk_click");
     }
     else
     {
     // Default branch; its event carries a fixed value rather than popupAdParam.
     BoostAdManager.getInstance(this.activity.getApplicationContext()).reloadAd();
      EventLogger.logEvent(this.activity.getApplicationContext(), "ad_boost_click_para", "fb");
      MobiOfferService.logAdClick(this.activity.getApplicationContext(), "", "boost", "", "fb", "fb_sdk_click");
     }
   }
 }
