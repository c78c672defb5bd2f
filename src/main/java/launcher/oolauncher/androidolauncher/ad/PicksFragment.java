/*
 * Fragment that shows a list of ad picks. It requests bat ads through AdLoader and also accepts
 * Facebook native ads through the NativeAdsManager listener. onCreateView builds the list, starts
 * the bat load, and while the list is empty shows a progress bar with a 10-second timeout. Both
 * kinds of loaded ads are appended to adItems and rendered by PicksAdapter. PicksAdapter,
 * PicksTimeoutRunnable and the click helpers read this fragment's package-visible fields directly.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.batmobi.AdError;
import com.batmobi.BatNativeAd;
import com.batmobi.IAdListener;

import java.util.ArrayList;

import com.charging.model.AdItem;
import com.charging.model.AdLoader;
import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

public final class PicksFragment extends Fragment implements IAdListener, com.facebook.ads.NativeAdsManager.Listener {
    PicksAdapter adapter;
    /**
     * Shared list that PicksAdapter renders. It is created in onCreateView, so it is null before
     * the view exists.
     */
    ArrayList<AdItem> adItems;
    ViewGroup container;
    Context context;
    ListView listView;
    private BroadcastReceiver receiver;
    private String channel;
    LayoutInflater inflater;
    BatNativeAd batAd;
    /**
     * Items from the last Facebook batch, kept so the next batch can remove exactly those rows
     * from adItems.
     */
    private ArrayList<AdItem> fbAds = new ArrayList();
    private com.facebook.ads.NativeAdsManager fbNativeAds;
    private boolean loading = true;
    private PicksHandler handler;
    ProgressBar progressBar;
    /**
     * Posted on the container with a 10000 ms delay in onCreateView and removed when Facebook ads
     * arrive.
     */
    Runnable timeoutTask = new PicksTimeoutRunnable(this);

    public final void onAdsLoaded() {
        if (this.fbNativeAds != null && this.adItems != null) {
            com.facebook.ads.NativeAdsManager adsFb = this.fbNativeAds;
            // Dropping the old batch first means a repeated load replaces the Facebook rows
            // instead of duplicating them; bat items stay in place.
            this.adItems.removeAll(this.fbAds);
            this.fbAds.clear();
            // One adType 3 AdItem is built per unique ad, so a count of 4 appends four Facebook
            // rows after the existing items.
            int adCount = adsFb.getUniqueNativeAdCount();
            for (int i = 0; i < adCount; i++) {
                com.facebook.ads.NativeAd nativeAd = adsFb.nextNativeAd();
                AdItem item = new AdItem();
                item.title = nativeAd.getAdTitle();
                item.summary = nativeAd.getAdBody();
                item.iconUrl = nativeAd.getAdIcon().getUrl();
                item.fbNativeAd = nativeAd;
                item.adType = 3;
                this.fbAds.add(item);
            }
            if (this.adItems != null) {
                this.adItems.addAll(this.fbAds);
            }
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
            // Removing the pending timeout stops the failure toast. The progress bar is removed
            // and the list is revealed directly here.
            this.container.removeCallbacks(this.timeoutTask);
            this.container.removeView(this.progressBar);
            this.listView.setVisibility(0);
        }
    }

    public final void onAdError(com.facebook.ads.AdError adError) {
        new StringBuilder("Fb Fail ").append(adError);
    }

    public final void onAdClicked() {
    }

    public final void onAdClosed() {
    }

    public final void onAdError(AdError adError) {
    }

    /**
     * Only a BatNativeAd result is used. Its items are appended rather than replaced, so each
     * callback adds rows.
     */
    public final void onAdLoadFinish(Object obj) {
        if (obj instanceof BatNativeAd) {
            this.batAd = (BatNativeAd) obj;
            ArrayList loaded = AdLoader.toAdItems(this.batAd);
            this.adItems.addAll(loaded);
            // The refresh is posted 300 ms later on the list, and only once the adapter is
            // attached. This path leaves the progress bar and timeout in place, so
            // PicksTimeoutRunnable still reveals the list after 10 s.
            if (this.adapter != null && this.listView.getAdapter() != null) {
                this.listView.postDelayed(new PicksRefreshRunnable(this), 300);
            }
        }
    }

    public final void onAdShowed() {
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used afterwards for inflating, toasts, tracking and image
        // loading.
        this.context = getActivity().getApplicationContext();
        this.inflater = LayoutInflater.from(this.context);
        this.channel = AdUtils.getUserAgent(this.context);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = (ViewGroup) inflater.inflate(R.layout.activity_picks_showall, container, false);
        this.listView = (ListView) this.container.findViewById(R.id.picks_list);
        this.adapter = new PicksAdapter(this, this.context);
        this.handler = new PicksHandler(this);
        // adItems is created before the bat load starts, because the load callback appends to this
        // list.
        this.adItems = new ArrayList();
        AdLoader.loadBatAds(this.context, "YOUR_PLACEMENT_ID", this);
        if (!AppUtils.isNetworkAvailable(this.context)) {
            Toast.makeText(this.context, R.string.network_unavailable, 1).show();
        }
        // While nothing has been added yet, the list is hidden behind a progress bar and the
        // timeout is armed for 10000 ms.
        if (this.adItems.size() == 0) {
            this.progressBar = new ProgressBar(this.context);
            this.container.addView(this.progressBar);
            this.listView.setVisibility(8);
            this.container.postDelayed(this.timeoutTask, 10000);
        }
        this.listView.setAdapter(this.adapter);
        return this.container;
    }

    public final void onDestroy() {
        if (this.receiver != null) {
            // Any exception from unregistering is swallowed, so super.onDestroy always runs.
            try {
                getActivity().unregisterReceiver(this.receiver);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }
}
