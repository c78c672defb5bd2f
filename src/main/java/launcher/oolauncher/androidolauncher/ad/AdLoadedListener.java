package launcher.oolauncher.androidolauncher.ad;

/**
 * Told when the user acts on a shown Facebook native ad (AdLoadedAdapter relays the SDK's click
 * callback to it).
 */
public interface AdLoadedListener {
    void onAdLoaded();
}
