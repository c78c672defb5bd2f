/*
 * Opens the offer behind a tapped ad view and then closes ClearAdDialogActivity. The AdItem in the
 * view's tag picks the path. Types 6 and 8 build their URLs differently and hand them to
 * OfferClickHandler, and any other type opens a manual URL and logs the click. No popup click is
 * recorded here.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.view.View;

import com.charging.model.AdItem;
import com.charging.model.MobiOfferService;
import com.charging.util.AnalyticsUtil;
import com.charging.util.OfferClickHandler;

 final class ClearAdTagClickListener
   implements View.OnClickListener
 {
   ClearAdTagClickListener(ClearAdDialogActivity clearAdDialogActivity)
   {
 this.activity = clearAdDialogActivity;
   }
 final ClearAdDialogActivity activity;
   public final void onClick(View paramView)
   {
     // The tag must be an AdItem; any other tag fails on this cast.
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
     this.activity.finish();
   }
 }
