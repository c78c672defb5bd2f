/*
 * Reads two int extras from the launching intent to pick the help page's URL and title, and to
 * decide whether the title bar is shown. The page loads in a WebView whose client gets this
 * activity. The back key walks that WebView's history. Two static helpers toggle the loading
 * indicator that onCreate finds.
 */
package launcher.oolauncher.androidolauncher.launcher.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import launcher.oolauncher.androidolauncher.R;

/**
 * Shows a help web page: the user guide, the translators page, the terms or the privacy policy.
 * Extras: "switch_webview_select" picks the page (201/202 guide, 204 translators, 205 terms, 206
 * privacy), "show_or_hide_title" 101 shows the title bar.
 */
public class HelpActivity extends Activity {
    static final int SHOW_TITLE = 101;

    private WebView webView;
    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, so the title is hidden unless 101 is passed. This must run
        // before setContentView, because Android rejects window features requested after content
        // is set.
        if (getIntent().getIntExtra("show_or_hide_title", 0) != SHOW_TITLE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.activity_help);
        this.webView = (WebView) findViewById(R.id.help_webview);
        this.progress = findViewById(R.id.help_progress);
        // The client is set before loadUrl, so the first page load already goes through it.
        this.webView.setWebViewClient(new HelpWebViewClient(this));
        int url;
        int title;
        // Any other value falls to the guide, including 201, 202 and a missing extra (0).
        switch (getIntent().getIntExtra("switch_webview_select", 0)) {
            case 204:
                url = R.string.help_url_translators;
                title = R.string.pref_translators_thanks_title;
                break;
            case 205:
                url = R.string.help_url_terms;
                title = R.string.help_terms_title;
                break;
            case 206:
                url = R.string.help_url_privacy;
                title = R.string.privacy_policy;
                break;
            default:
                url = R.string.help_url_guide;
                title = R.string.kkhelp_app_name;
                break;
        }
        setTitle(title);
        this.webView.loadUrl(getString(url));
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous web page first and only leaves the activity when there is
        // none.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /** Shows the loading indicator. */
    static void showProgress(HelpActivity activity) {
        // This uses the view looked up in onCreate, so it needs onCreate to have run.
        activity.progress.setVisibility(View.VISIBLE);
    }

    /** Hides the loading indicator. */
    static void hideProgress(HelpActivity activity) {
        activity.progress.setVisibility(View.GONE);
    }
}
