/*
 * Dialog button listener that logs a click event and then starts the ad app recommendation
 * activity from the context of the given ThemeInstalledView.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.DialogInterface;
import android.content.Intent;

import launcher.oolauncher.androidolauncher.ad.AdAppRecommendActivity;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class AdRecommendClickListener implements DialogInterface.OnClickListener{
    final ThemeInstalledView view;

    AdRecommendClickListener(ThemeInstalledView paramThemeInstalledView) {
        view = paramThemeInstalledView;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        EventLogger.logEvent(view.context, "click_apply_click_ad_app_list");
        Intent localIntent = new Intent(view.context, AdAppRecommendActivity.class);
        // This key and true value must stay in step with whatever reads the extra in the started
        // activity.
        localIntent.putExtra("extra_just_batmobiad", true);
        view.context.startActivity(localIntent);
    }
}
