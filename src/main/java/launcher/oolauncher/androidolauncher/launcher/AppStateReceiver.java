/*
 * Broadcast receiver that acts only on package-installed broadcasts. It reads the new package's
 * name from the intent data and, when a name is present, refreshes the offer service and starts
 * either a preload or a nature-ad task, depending on whether AppUtils marks the package as a
 * preload app. It then tells the charging ad tracker about the install.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.charging.tracker.ChargingAdTracker;
import com.charging.model.MobiOfferService;
import com.charging.model.NatureAdService;
import com.charging.util.PreLoadService;

import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

public class AppStateReceiver extends BroadcastReceiver {

    private final String tag = AppStateReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {

        switch (intent.getAction()) {
            case Intent.ACTION_PACKAGE_ADDED:
                // Starting from an empty string means a missing data URI fails the isEmpty check
                // below, so none of the services are started.
                String pkgName = "";
                if(intent.getData()!=null)
                    pkgName = intent.getData().getSchemeSpecificPart();
                if(!TextUtils.isEmpty(pkgName)){
                    MobiOfferService.refresh(context);
                    if(AppUtils.isPreloadApp(context, pkgName)){
                        PreLoadService.startPreload(context, pkgName, "ypidoplusn", "mpidoplusn");
                    }else{
                        NatureAdService.startNatureAd(context, pkgName, "ypidoplusn", "mpidoplusn");
                    }
                    ChargingAdTracker.getInstance(context).onPackageAdded(pkgName);
                }
                break;
            default:
                break;
        }
    }

}
