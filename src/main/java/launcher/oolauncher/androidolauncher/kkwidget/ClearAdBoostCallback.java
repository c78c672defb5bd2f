/*
 * Logs one analytics event, with a fixed name and value, through the activity's application
 * context each time the listener is told an ad has loaded.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import launcher.oolauncher.androidolauncher.ad.AdLoadedListener;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class ClearAdBoostCallback
  implements AdLoadedListener
{
  ClearAdBoostCallback(ClearAdDialogActivity clearAdDialogActivity)
  {
    this.activity = clearAdDialogActivity;
  }

 final ClearAdDialogActivity activity;

  @Override
public final void onAdLoaded()
  {
    EventLogger.logEvent(this.activity.getApplicationContext(), "fbad_booster_action_para", "click");
   }
}
