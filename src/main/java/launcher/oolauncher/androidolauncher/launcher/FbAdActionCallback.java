/*
 * When onAdLoaded fires, logs a single event with a "click" parameter through EventLogger, using
 * the paged view's launcher as the context. No view state is touched.
 */
package launcher.oolauncher.androidolauncher.launcher;

import launcher.oolauncher.androidolauncher.ad.AdLoadedListener;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class FbAdActionCallback implements AdLoadedListener {
    final AppsCustomizePagedView pagedView;

    FbAdActionCallback(AppsCustomizePagedView appsCustomizePagedView) {
        this.pagedView = appsCustomizePagedView;
    }

    @Override
    public final void onAdLoaded() {
        EventLogger.logEvent(this.pagedView.launcher, "fbad_drawer_recent_action_para", "click");
    }
}
