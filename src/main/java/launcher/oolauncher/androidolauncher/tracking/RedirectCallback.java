package launcher.oolauncher.androidolauncher.tracking;

/**
 * Told the address a followed redirect chain ended at (null when it could not be followed).
 */
public interface RedirectCallback {
    void onRedirect(String url);
}
