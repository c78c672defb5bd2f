package launcher.oolauncher.androidolauncher.ad;

import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Registered on a shown Facebook native ad: passes the SDK's click callback on to the app's
 * AdLoadedListener.
 */
public final class AdLoadedAdapter implements AdListener {

    private final AdLoadedListener listener;

    public AdLoadedAdapter(AdLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked(NativeAd ad) {
        listener.onAdLoaded();
    }
}
