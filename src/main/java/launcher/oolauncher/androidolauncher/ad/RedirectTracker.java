package launcher.oolauncher.androidolauncher.ad;

import android.content.Context;

import launcher.oolauncher.androidolauncher.tracking.RedirectCallback;

/**
 * Receives the end URL of a redirect. It stores "start;;end" only when that differs from the
 * starting key, and always reports completion to the service, even for null.
 */
final class RedirectTracker implements RedirectCallback {
    final BatMobiAdService service;
    Context appContext;

    public RedirectTracker(BatMobiAdService service, String paramString, Context paramContext) {
        this.service = service;
        this.redirectKey = paramString;
        this.appContext = paramContext.getApplicationContext();
    }

    String redirectKey;



    @Override
    public final void onRedirect(String paramString) {
        if (paramString != null) {
            if (!this.redirectKey.equals(paramString)) {
                new StringBuilder("302--> ").append(this.redirectKey).append(";;").append(paramString);
                AdAppRecommendActivity.saveParsedUrl(this.appContext, redirectKey + ";;" + paramString);
            }
        }
        this.service.onRedirectFinished();
    }
}
