/*
 * Click handler for an ad tile on the recent page. It logs a click event, builds an offer URL for
 * the ad's package in one of three ways chosen by the item's index, and opens it. Finally it
 * records the ad's title with the ChargingAdTracker instance.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

import com.charging.model.MobiOfferService;
import com.charging.tracker.ChargingAdTracker;
import com.charging.util.OfferClickHandler;

import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class RecentAdClickListener implements View.OnClickListener {
    final AdAppInfo item;
    final AppsCustomizePagedView pagedView;

    RecentAdClickListener(AppsCustomizePagedView appsCustomizePagedView, AdAppInfo adAppInfo) {
        this.pagedView = appsCustomizePagedView;
        this.item = adAppInfo;
    }

    @Override
    public final void onClick(View view) {
        EventLogger.logEvent(this.pagedView.launcher, "ad_recent_click_para", "our");
        String offerUrl;
        // Index 104 and index 107 each use their own URL builder, with different tag strings. Both
        // pass the URL to OfferClickHandler together with the click URL, label, client info, title
        // and "recent".
        if (this.item.index == 104) {
            offerUrl = MobiOfferService.buildOfferUrl(this.pagedView.launcher, this.item.packageName, "ypidoplusr");
            OfferClickHandler.handleClick(this.pagedView.launcher, offerUrl, this.item.clickUrl, this.item.label, MobiOfferService.getClientInfo(this.pagedView.launcher), this.item.title, "recent");
        } else if (this.item.index == 107) {
            offerUrl = MobiOfferService.buildPartnerOfferUrl(this.pagedView.launcher, this.item.packageName, "pidoplusr");
            OfferClickHandler.handleClick(this.pagedView.launcher, offerUrl, this.item.clickUrl, this.item.label, MobiOfferService.getClientInfo(this.pagedView.launcher), this.item.title, "recent");
        } else {
            // Any other index takes the direct path. The URL is opened by MobiOfferService itself,
            // and the click is then reported separately with the click URL, title and label.
            offerUrl = MobiOfferService.buildDirectOfferUrl(this.pagedView.launcher, this.item.packageName, "mpidoplusr");
            MobiOfferService.openDirectUrl(this.pagedView.launcher, offerUrl);
            MobiOfferService.reportDirectClick(this.pagedView.launcher, this.item.clickUrl, "recent", this.item.title, this.item.label, "manual_direct_url");
        }
        // This runs after every branch, so each click is recorded once, whichever path handled it.
        ChargingAdTracker.getInstance(this.pagedView.launcher).record(this.item.title, 12);
    }
}
