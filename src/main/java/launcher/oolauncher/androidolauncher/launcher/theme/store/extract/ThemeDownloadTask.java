/*
 * Downloads one theme archive on an AsyncTask and then hands it to ZipExtractTask. A
 * non-cancelable progress dialog is created in onPreExecute and kept in a field, so onPostExecute
 * can dismiss it. The background step streams the URL into a file under destDir's ".download"
 * folder and returns that path, or null on any failure. onPostExecute then either shows a network
 * toast or starts extraction into the same destDir.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store.extract;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.util.IoUtils;

/**
 * Downloads a theme archive (a ZIP) from the config list's address into the theme directory,
 * then has ZipExtractTask unpack it there.
 */
public final class ThemeDownloadTask extends AsyncTask<Void, Void, String> {
    private final String url;
    private final String destDir;
    private final Context context;
    private ProgressDialog progressDialog;

    public ThemeDownloadTask(String url, String destDir, Context context) {
        this.url = url;
        this.destDir = destDir;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setMessage(this.context.getString(R.string.download));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    /** Returns the downloaded archive's path, or null when the download failed. */
    @Override
    protected String doInBackground(Void... params) {
        // The name is the hex of the URL's hashCode, so a hash of -1 gives "ffffffff.zip". A later
        // download of the same URL writes over the same file.
        File zip = new File(this.destDir, ".download/" + Integer.toHexString(this.url.hashCode()) + ".zip");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            // FileOutputStream cannot create missing folders. The mkdirs result is ignored, so a
            // failure here shows up as an IOException when the file is opened below.
            zip.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(this.url).openConnection();
            // Each 30-second limit throws SocketTimeoutException, an IOException, so a stalled
            // server ends in the catch block.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // Any status other than 200 returns before the file is opened, so nothing is written.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = conn.getInputStream();
            out = new FileOutputStream(zip);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return zip.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            // Removes a partly written archive so that ZipExtractTask can never get a truncated
            // file.
            zip.delete();
            return null;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String zipPath) {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // Null covers both a non-200 status and an I/O error, and both show the same message.
        if (zipPath == null) {
            Toast.makeText(this.context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        new ZipExtractTask(zipPath, this.destDir, this.context).execute();
    }
}
