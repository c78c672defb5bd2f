/*
 * Shows the app-picks list. onCreate sets appContext and decides whether this is the main process.
 * onCreateView then loads the configured picks into initialItems, copies them into items,
 * registers appPicksReceiver for the picks-update broadcast and requests a native ad with a
 * placement chosen by process. A loaded ad puts its items at the front of items, followed by
 * offers when allowed; an ad error puts offers alone at the front. After each change, entries
 * whose package name appears in LauncherApplication.appLabel are dropped and the adapter is
 * notified, and onDestroy unregisters the receivers.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.batmobi.AdError;
import com.batmobi.BatNativeAd;
import com.batmobi.IAdListener;
import com.charging.model.AdItem;
import com.charging.model.AdLoader;
import com.charging.model.MobiOfferService;
import com.lib.ch.ChargingVersionService;

import java.util.ArrayList;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.LauncherApplication;
import launcher.oolauncher.androidolauncher.launcher.util.ProcessUtil;

import org.json.JSONException;

public final class AdPicksFragment extends Fragment implements
        IAdListener, com.facebook.ads.NativeAdsManager.Listener {
    private ListView picksList;
    /**
     * Offers inserted last into items; kept so the next load can remove exactly these before
     * inserting new ones.
     */
    private ArrayList recommendList;
    BatNativeAd batAd;
    BroadcastReceiver appPicksReceiver;
    Context appContext;
    private AdAdapterHandler adLoader;
    AppPickAdapter adapter;
    private boolean isMainProcess;
    LayoutInflater inflater;
    private String userAgent;
    private ArrayList initialItems;
    /**
     * Merged list of ad items, offers and configured picks; null until onCreateView, which
     * refreshPicks checks for.
     */
    ArrayList items;
    private boolean visibleToUser;
    private LinearLayout headView;
    private BroadcastReceiver updateReceiver;

    /**
     * The lists start empty rather than null so the removeAll calls work before any load; the
     * receiver is only created here and is registered in onCreateView.
     */
    public AdPicksFragment() {
        initialItems = new ArrayList();
        batItems = new ArrayList();
        needsReload = true;
        fbItems = new ArrayList();
        appPicksReceiver = new ConnectivityReceiver(this);
    }


    public final void setVisibleToUser(boolean paramboolean) {
        visibleToUser = paramboolean;
    }

    /**
     * Reloads the configured picks after the picks config changed (ConnectivityReceiver): the old
     * ones are replaced in place, installed apps left out.
     */
    final void refreshPicks() {
        if (items == null) {
            return;
        }
        // The old picks must leave items before initialItems is cleared: after clear() this
        // removeAll would match nothing and the old entries would stay next to the reloaded ones.
        items.removeAll(initialItems);
        initialItems.clear();
        try {
            AdAppRecommendActivity.loadPicks(appContext, initialItems);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reloaded picks go to the end, so ad items and offers stay ahead of them.
        items.addAll(initialItems);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdError(AdError adError) {


        // Without permission for other ads, an error leaves the list as it is.
        if (ChargingVersionService.isOtherAllowKKAd(appContext)) {
            // The previous offers leave first; if loadOffers then throws, recommendList keeps the
            // old offers and they are put back at the front.
            if (recommendList != null) {
                items.removeAll(recommendList);
            }
            try {
                recommendList = MobiOfferService
                        .loadOffers(appContext);
            } catch (JSONException ignore) {
            }
            if (recommendList != null) {
                // Offers go to index 0 here, ahead of any ad items still in the list.
                items.addAll(0, recommendList);
            }
            // Failures in the filter are reported and swallowed so the adapter is still notified.
            try {
                removeInstalledAds(items);
            } catch (Exception e) {
                com.b.a.b.a(appContext, e);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onAdLoadFinish(Object object) {
        if (object instanceof BatNativeAd) {
            this.batAd = (BatNativeAd) object;
            // The items from an earlier ad are dropped before the new one is converted, so a
            // reload replaces them rather than adding to them.
            this.items.removeAll(this.batItems);
            this.batItems = AdLoader.toAdItems(this.batAd, batItems);
            items.addAll(0, batItems);
            if (this.recommendList != null) {
                this.items.removeAll(this.recommendList);
            }
            if (ChargingVersionService.isOtherAllowKKAd(appContext)) {
                try {
                    this.recommendList = MobiOfferService
                            .loadOffers(appContext);
                } catch (JSONException ignore) {
                }
                if (this.recommendList != null) {
                    // Offers are inserted right after the ad items: with 2 ad items and 3 offers,
                    // the offers take indexes 2 to 4 and the configured picks follow.
                    items.addAll(batItems.size(),
                            this.recommendList);
                }
            }

            try {
                removeInstalledAds(this.items);
            } catch (Exception e) {
                com.b.a.b.a(appContext, e);
            }
            // The refresh waits until the ListView has an adapter and is posted 300 ms later
            // through AdAdapterRefreshRunnable instead of notifying at once.
            if (this.adapter != null
                    && this.picksList.getAdapter() != null) {
                this.picksList.postDelayed(new AdAdapterRefreshRunnable(
                        this), 300L);
            }
        }
    }

    @Override
    public final void onAdShowed() {
    }

    /**
     * The match is a substring test against the appLabel string: with appLabel "com.foo.bar;", an
     * item with package "com.foo" is dropped too. Every element must be an AdItem; with appLabel
     * null nothing is removed.
     */
    public static void removeInstalledAds(List paramList) {
        if (LauncherApplication.appLabel != null) {
            String str = LauncherApplication.appLabel;
            // Walks backwards so a removal doesn't shift entries not yet checked.
            for (int i = paramList.size() - 1; i >= 0; i--) {
                AdItem localAdItem = (AdItem) paramList.get(i);
                if (str.contains(localAdItem.packageName)) {
                    paramList.remove(localAdItem);
                }
            }
        }
    }

    @Override
    public final void onAdsLoaded() {
    }

    @Override
    public final void onAdError(com.facebook.ads.AdError adError) {
    }

    private ArrayList batItems;
    private boolean needsReload;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getActivity().getApplicationContext();
        inflater = LayoutInflater.from(this.appContext);
        userAgent = AdUtils.getUserAgent(this.appContext);

        // Only when the process name equals the package name does onCreateView use
        // AdLoader.mainUnitId as the placement.
        String processName = ProcessUtil.getProcessName(getActivity(),
                android.os.Process.myPid());
        if (getActivity().getPackageName().equals(processName)) {
            this.isMainProcess = true;
        } else {
            this.isMainProcess = false;
        }

    }

    private ArrayList fbItems;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        ViewGroup localViewGroup = (ViewGroup) inflater.inflate(
                R.layout.activity_picks_showall, container, false);
        picksList = (ListView) localViewGroup.findViewById(R.id.picks_list);
        this.headView = ((LinearLayout) LayoutInflater.from(this.appContext)
                .inflate(R.layout.app_pick_headview, null));
        this.adapter = new AppPickAdapter(this, appContext);
        this.adLoader = new AdAdapterHandler(this);
        // Cleared first so a recreated view doesn't stack picks from an earlier creation.
        this.initialItems.clear();
        try {
            AdAppRecommendActivity.loadPicks(this.appContext, this.initialItems);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Registered on the application context, the same context onDestroy unregisters from.
        this.appContext.registerReceiver(this.appPicksReceiver, new IntentFilter(
                "launcher.oolauncher.androidolauncher.launcher.ACTION_UPDATE_APP_PICKS"));
        this.items = new ArrayList();
        this.items.addAll(this.initialItems);
        // This fragment is the listener, so results arrive in onAdLoadFinish or onAdError.
        AdLoader.loadAd(this.appContext,
                this.isMainProcess ? AdLoader.mainUnitId : "BATMOBI_PICKS_PLACEMENT_ID",
                this);

        picksList.addHeaderView(this.headView);
        picksList.setAdapter(this.adapter);
        return localViewGroup;
    }

    @Override
    public final void onDestroy() {
        if (appPicksReceiver != null) {
            try {
                // Unregister errors, such as when onCreateView never registered the receiver, are
                // ignored; nulling the field stops a second attempt.
                this.appContext.unregisterReceiver(this.appPicksReceiver);
            } catch (Exception ignore) {
            }
            this.appPicksReceiver = null;
        }
        if (updateReceiver != null) {
            try {
                getActivity().unregisterReceiver(this.updateReceiver);
            } catch (Exception ignore) {
            }
        }

        super.onDestroy();
    }
}
