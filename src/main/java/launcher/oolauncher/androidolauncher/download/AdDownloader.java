package launcher.oolauncher.androidolauncher.download;

import android.content.Context;

import java.io.IOException;
import java.net.URL;

/**
 * Fires an ad's download/referrer URL: the address is requested once in the background and the
 * answer read and dropped, so the ad network counts the click.
 */
public final class AdDownloader {

    private AdDownloader() {
    }

    /**
     * Requests url on a background thread. Throws at once when url is not a valid address.
     */
    public static void download(Context context, String url) throws IOException {
        final URL target = new URL(url);
        new Thread(new DownloadRunnable(target), "AdDownloader").start();
    }
}
