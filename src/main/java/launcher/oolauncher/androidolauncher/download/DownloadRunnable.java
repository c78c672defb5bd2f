package launcher.oolauncher.androidolauncher.download;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests one URL for AdDownloader and reads the answer to its end; failures are only logged.
 */
final class DownloadRunnable implements Runnable {

    final URL target;

    DownloadRunnable(URL target) {
        this.target = target;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) target.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            in = connection.getInputStream();
            byte[] buffer = new byte[4096];
            while (in.read(buffer) != -1) {
                // The body is not needed; reading it completes the request.
            }
        } catch (IOException e) {
            Log.d("AdDownloader", target + ": " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
