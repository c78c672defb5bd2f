package launcher.oolauncher.androidolauncher.ad;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Follows the HTTP redirects of an ad's click URL to the address it ends at (usually a Play Store
 * link), so the store can be opened directly.
 */
public final class RedirectResolver {

    /** Hops followed at most before giving up on a redirect loop. */
    private static final int MAX_REDIRECTS = 10;

    private RedirectResolver() {
    }

    /**
     * Returns the URL the redirects of url end at: the first market:// or Play Store address, or
     * the last address that answers without a redirect. adId only tags the log line.
     */
    public static String resolveRedirect(String url, String adId) throws IOException, URISyntaxException {
        String current = url;
        for (int i = 0; i < MAX_REDIRECTS; i++) {
            if (current.startsWith("market://") || current.contains("play.google.com")) {
                break;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(current).openConnection();
            try {
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                int code = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                if (code < 300 || code >= 400 || location == null) {
                    break;
                }
                // A relative Location is resolved against the address that sent it.
                current = new URI(current).resolve(location.trim()).toString();
            } finally {
                connection.disconnect();
            }
        }
        Log.d("RedirectResolver", adId + ": " + url + " -> " + current);
        return current;
    }
}
