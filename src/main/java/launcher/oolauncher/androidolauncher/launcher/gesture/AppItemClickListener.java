/*
 * Handles a tap in the applications list. It builds a "package;class;label;" string for the app,
 * then either saves action 6 and that string in preferences (mode 0) or puts both on the pending
 * gesture dialog (modes 3 and 4). Finally it closes the chooser with the gesture family enabled.
 */
package launcher.oolauncher.androidolauncher.launcher.gesture;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.AppInfo;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class AppItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AppChooserActivity owner;

  AppItemClickListener(AppChooserActivity paramAppChooserActivity)
  {
    owner = paramAppChooserActivity;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The app adapter is built with gestureMode false, so the position maps straight to items.
    AppInfo localAppInfo = (AppInfo)owner.appAdapter.items.get(paramInt - (owner.appAdapter.gestureMode ? 1 : 0));
    StringBuffer localStringBuffer = new StringBuffer();
    // Stored as "package;class;label;".
    if (localAppInfo != null)
      localStringBuffer.append(localAppInfo.componentName.getPackageName()).append(";").append(localAppInfo.componentName.getClassName()).append(";").append(localAppInfo.title).append(";");
    String str = localStringBuffer.toString();
    if (str == "")
    {
      Toast.makeText(owner.activityContext, R.string.pre_more_notification_unsave, 0).show();
    }
    else
    {
      if (str != null)
        switch (owner.pickMode)
        {
        case 0:
          // Action value 6 marks an app launch. The app string goes under the key plus "_string",
          // for example pref_guesture_swipe_up_string.
          PreferenceManager.getDefaultSharedPreferences(owner.activityContext).edit().putString(owner.preferenceKey, "6").commit();
          SettingsHelper.setGestureAppString(owner.activityContext, str, owner.preferenceKey + "_string");
          Toast.makeText(owner.activityContext, R.string.pre_more_notification_save, 0).show();
          break;
        case 3:
        case 4:
          owner.applyGestureSelection(AppChooserActivity.pendingLauncherItem, 6, str, null, localAppInfo.title, owner.pickMode);
        }
      // Passes true in every pick mode, so the chooser closes even when nothing was stored.
      owner.applyGestureSetting(true);
    }
  }
}
