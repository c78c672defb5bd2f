/*
 * Handles a tap in the built-in actions list. It turns the tapped row into an action id and stores
 * it according to the chooser's pick mode, either in shared preferences or on the pending gesture
 * dialog. It then asks the chooser to update the gesture flags and close.
 */
package launcher.oolauncher.androidolauncher.launcher.gesture;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import launcher.oolauncher.androidolauncher.launcher.AppInfo;

final class ActionItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AppChooserActivity owner;

  ActionItemClickListener(AppChooserActivity paramAppChooserActivity)
  {
    owner = paramAppChooserActivity;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    boolean bool = false;
    int i;
    // The header row resets the gesture to its default action.
    if ((paramLong == -1L) && (paramInt == 0))
    {
      i = 0;
    }
    else
    {
      // Subtracts one when the adapter shows a header row, so position 1 maps to items index 0.
      i = ((AppInfo)owner.actionAdapter.items.get(paramInt - (owner.actionAdapter.gestureMode ? 1 : 0))).actionId;
      // An entry whose id is -1 is ignored, and the chooser stays open.
      if (i == -1)
        return;
      bool = true;
    }
    switch (owner.pickMode)
    {
    case 0:
      PreferenceManager.getDefaultSharedPreferences(owner.activityContext).edit().putString(owner.preferenceKey, String.valueOf(i)).commit();
      break;
    case 3:
    case 4:
      owner.applyGestureSelection(AppChooserActivity.pendingLauncherItem, i, null, null, null, owner.pickMode);
      break;
    default:
      break;
    }
    // bool is true only when a real action was picked; for the header row the flag is recomputed
    // from the stored value.
    owner.applyGestureSetting(bool);
  }
}
