/*
 * Handles a click on a plain app-pick row. It reads the AdItem from the row's AppPickViewHolder
 * tag, reports the click to ChargingAdTracker with code 0, opens the item according to its adType,
 * and logs an event for some types.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.view.View;

import com.charging.model.AdItem;
import com.charging.model.MobiOfferService;
import com.charging.tracker.ChargingAdTracker;
import com.charging.util.OfferLauncher;

import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class AppPickClickListener implements View.OnClickListener {
    final AppPickAdapter adapter;

    AppPickClickListener(AppPickAdapter appPickAdapter) {
        this.adapter = appPickAdapter;
    }

    public final void onClick(View v) {
        // The tag must be an AppPickViewHolder, which AppPickAdapter sets on every row it builds.
        AdItem item = ((AppPickViewHolder) v.getTag()).item;
        ChargingAdTracker.getInstance(this.adapter.fragment.appContext).reportClick(item.offerId, 0);
        // adType 0 opens marketUrl directly. Types 6, 7 and 8 each add their own parameters to
        // item.url before opening. Any other type gets only the click report and the event log
        // below.
        switch (item.adType) {
            case 0:
                MobiOfferService.openUrl(this.adapter.fragment.appContext, item.marketUrl);
                break;
            case 6: {
                String ypUrl = MobiOfferService.appendYpParams(this.adapter.fragment.getActivity(), item.url, "ypidoplusp");
                // getActivity() returns null once the fragment is detached, and in that case the
                // launch is skipped.
                if (this.adapter.fragment.getActivity() != null) {
                    OfferLauncher.launch(this.adapter.fragment.getActivity(), ypUrl, "" + item.launchType, item.trackInfo,
                            MobiOfferService.getSource(this.adapter.fragment.getActivity()), item.offerId, "apppick");
                }
                break;
            }
            case 7: {
                // Type 7 opens with the application context rather than the activity and logs the
                // click itself with the "manual_direct_url" label.
                String mpiUrl = MobiOfferService.appendMpParams(this.adapter.fragment.getActivity(), item.url, "mpidoplusp");
                MobiOfferService.openUrl(this.adapter.fragment.appContext, mpiUrl);
                MobiOfferService.logClick(this.adapter.fragment.appContext, "" + item.launchType, "apppick", item.offerId, item.trackInfo, "manual_direct_url");
                break;
            }
            case 8: {
                // Type 8 follows the same launch path as type 6 but uses appendProParams and its
                // own parameter tag.
                String proUrl = MobiOfferService.appendProParams(this.adapter.fragment.getActivity(), item.url, "pidoplusp");
                if (this.adapter.fragment.getActivity() != null) {
                    OfferLauncher.launch(this.adapter.fragment.getActivity(), proUrl, "" + item.launchType, item.trackInfo,
                            MobiOfferService.getSource(this.adapter.fragment.getActivity()), item.offerId, "apppick");
                }
                break;
            }
            default:
                break;
        }
        // Only types 0 and 1 log an event, each under its own name. Type 1 has no open branch
        // above, so a click on it yields only the report and this event.
        if (item.adType == 0) {
            EventLogger.logEvent(this.adapter.fragment.appContext, "click_app_picks_kk");
        } else if (item.adType == 1) {
            EventLogger.logEvent(this.adapter.fragment.appContext, "click_app_picks_bat_ad");
        }
    }
}
