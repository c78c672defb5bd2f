/*
 * Background task that resolves an ad link's redirect off the main thread, then opens the result
 * through AdAppRecommendActivity. Callers pass the ad URL and a title as the two string
 * parameters. After the link opens, it dismisses the optional progress dialog and cancels the
 * supplied timer.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Timer;

import org.apache.http.client.ClientProtocolException;

public final class AdAppLoadTask extends AsyncTask {
    Context context;
    ProgressDialog dialog;
    String key;
    Timer timer;
    String title;

    public AdAppLoadTask(ProgressDialog dialog, Context context, Timer timer, String key) {
        this.dialog = dialog;
        this.context = context;
        this.timer = timer;
        this.key = key;
    }

    /**
     * This method never throws, because every failure from resolveRedirect is swallowed and the
     * original URL in params[0] is returned instead. params must hold at least two entries.
     */
    private String resolveAdUrl(String... params) {
        String redirectUrl = null;
        this.title = params[1];
        try {
            redirectUrl = RedirectResolver.resolveRedirect(params[0], this.key);
        } catch (ClientProtocolException e) {
        } catch (IOException e1) {
        } catch (URISyntaxException e2) {
        } catch (Exception e3) {
        }
        if (redirectUrl != null) {
            // A successful resolution is saved as "original;;resolved": for example, URL a
            // resolving to b is stored as "a;;b".
            AdAppRecommendActivity.saveParsedUrl(this.context, params[0] + ";;" + redirectUrl);
        }
        return redirectUrl == null ? params[0] : redirectUrl;
    }

    protected final Object doInBackground(Object[] objArr) {
        return resolveAdUrl((String[]) objArr);
    }

    protected final void onPostExecute(Object obj) {
        String str = (String) obj;
        AdAppRecommendActivity.openLink(this.context, str, this.title);
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        // Cancelling the timer discards any task still scheduled on it, so nothing queued there
        // runs after this result.
        this.timer.cancel();
        super.onPostExecute(str);
    }
}
