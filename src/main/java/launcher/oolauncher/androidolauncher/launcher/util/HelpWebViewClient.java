/*
 * Shows HelpActivity's progress indicator while a page loads in the default cache mode, and hides
 * it when the page finishes or fails. In WebSettings terms, -1 is LOAD_DEFAULT and 1 is
 * LOAD_CACHE_ELSE_NETWORK.
 */
package launcher.oolauncher.androidolauncher.launcher.util;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient {
    final HelpActivity activity;

    HelpWebViewClient(HelpActivity activity) {
        this.activity = activity;
    }

    public final void onPageFinished(WebView view, String url) {
        HelpActivity.hideProgress(this.activity);
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (view.getSettings().getCacheMode() == -1) {
            HelpActivity.showProgress(this.activity);
        }
    }

    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // On a network error retry once from the cache
        if (view.getSettings().getCacheMode() == -1) {
            // Once the mode is switched it is no longer -1, so a second error does not retry again
            // and later page loads do not show progress.
            view.getSettings().setCacheMode(1);
            view.loadUrl(failingUrl);
        }
        HelpActivity.hideProgress(this.activity);
    }
}
