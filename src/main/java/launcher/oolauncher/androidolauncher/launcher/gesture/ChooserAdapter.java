/*
 * Supplies the rows for one chooser list, built once in the constructor in one of three ways.
 * These are a fixed set of built-in actions behind a leading default header row, a sorted copy of
 * the launcher model's app list, or activities resolved from an intent and sorted by label. When
 * gestureMode is set, every position-based method treats position 0 as the header and maps
 * position n to items index n-1. The click listeners read items and intentForPosition directly.
 */
package launcher.oolauncher.androidolauncher.launcher.gesture;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.AppInfo;
import launcher.oolauncher.androidolauncher.launcher.IconUtils;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.LauncherApp;
import launcher.oolauncher.androidolauncher.launcher.LauncherModel;

final class ChooserAdapter extends BaseAdapter
{
  private PackageManager packageManager;
  /**
   * The intent the list was resolved from, which intentForPosition copies per row; it is null for
   * the actions list.
   */
  private Intent baseIntent;
  /**
   * AppInfo rows, not counting the header row.
   */
  ArrayList items;
  /**
   * When true, position 0 is a header and the rows are built-in actions rather than apps.
   */
  boolean gestureMode;
  final AppChooserActivity owner;

  /**
   * paramBoolean1 selects the actions list; otherwise paramBoolean2 chooses the launcher app list
   * over an intent query.
   */
  private ChooserAdapter(AppChooserActivity paramAppChooserActivity, Intent paramIntent, boolean paramBoolean1, boolean paramBoolean2)
  {
    owner = paramAppChooserActivity;
    baseIntent = paramIntent;
    packageManager = paramAppChooserActivity.activityContext.getPackageManager();
    gestureMode = paramBoolean1;
    items = new ArrayList();
    if (!paramBoolean1)
    {
      if (paramBoolean2)
      {
        // Clones the list before filtering and sorting, leaving the model's own list as it is; the
        // AppInfo objects themselves are shared.
        items = ((ArrayList)LauncherApp.getInstance().getModel().allAppsList.apps.clone());
        Launcher.filterApps(paramAppChooserActivity.activityContext, items);
        Collections.sort(items, LauncherModel.getAppNameComparator());
      }
      else
      {
        // Each resolved activity becomes an AppInfo with an icon, a label and a component.
        Iterator localIterator = packageManager.queryIntentActivities(paramIntent, 0).iterator();
        while (localIterator.hasNext())
        {
          ResolveInfo localResolveInfo = (ResolveInfo)localIterator.next();
          AppInfo localAppInfo = new AppInfo();
          localAppInfo.iconBitmap = IconUtils.createIconBitmap(localResolveInfo.loadIcon(packageManager), paramAppChooserActivity.activityContext);
          localAppInfo.title = localResolveInfo.loadLabel(packageManager).toString();
          localAppInfo.componentName = new ComponentName(localResolveInfo.activityInfo.packageName, localResolveInfo.activityInfo.name);
          items.add(localAppInfo);
        }
        Collections.sort(items, new LabelComparator(this, paramAppChooserActivity));
      }
    }
    else
    {
      // On API 16 and later the cover-widget entry uses a different label string; both variants
      // use action id 14.
      if (Build.VERSION.SDK_INT >= 16)
        addGestureAction(R.drawable.action_open_cover_widget, R.string.kk_action_open_cover_widget, 14);
      else
        addGestureAction(R.drawable.action_open_cover_widget, R.string.kk_action_open_cover_widget_4_0, 14);
      // The ids follow the on-screen order rather than numeric order; the id is what gets stored.
      addGestureAction(R.drawable.all_apps_button_icon, R.string.shortcut_appdrawer, 4);
      addGestureAction(R.drawable.action_system_setting, R.string.shortcut_system_settings, 2);
      addGestureAction(R.drawable.action_edit_mode, R.string.shortcut_edit_mode, 8);
      addGestureAction(R.drawable.action_toggle_notification_bar, R.string.shortcut_toggle_notificationbar, 10);
      addGestureAction(R.drawable.action_expand_notification_bar, R.string.shortcut_expand_notificationbar, 1);
      addGestureAction(R.drawable.action_recent_apps, R.string.shortcut_recent_apps, 9);
      addGestureAction(R.drawable.action_default_screen, R.string.shortcut_default_page, 5);
      addGestureAction(R.drawable.action_search, R.string.shortcut_search, 11);
      addGestureAction(R.drawable.action_voice, R.string.shortcut_voice, 12);
      addGestureAction(R.drawable.action_menu, R.string.shortcut_kk_menu, 13);
      addGestureAction(R.mipmap.launcher_setting, R.string.shortcut_settings, 3);
    }
  }

  private void addGestureAction(int paramInt1, int paramInt2, int paramInt3)
  {
    // Action entries get no componentName, which is why getItemId falls back to the position for
    // them.
    AppInfo localAppInfo = new AppInfo();
    localAppInfo.iconBitmap = IconUtils.createIconBitmap(owner.activityContext.getResources().getDrawable(paramInt1), owner.activityContext);
    localAppInfo.title = owner.activityContext.getResources().getString(paramInt2);
    localAppInfo.actionId = paramInt3;
    items.add(localAppInfo);
  }

  public final Intent intentForPosition(int paramInt)
  {
    // Returns null for the header; otherwise it returns a copy of baseIntent aimed at the row's
    // component. For example, with gestureMode false, position 2 targets items[2] on a
    // CREATE_SHORTCUT intent.
    return (gestureMode) && (paramInt == 0) ? null : new Intent(baseIntent).setComponent(((AppInfo)items.get(paramInt - (gestureMode ? 1 : 0))).componentName);
  }

  @Override
  public final int getCount()
  {
    int i = items.size();
    // For example, 12 actions plus the header gives 13.
    return i + (gestureMode ? 1 : 0);
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return (gestureMode) && (paramInt == 0) ? null : items.get(paramInt - (gestureMode ? 1 : 0));
  }

  @Override
  public final long getItemId(int paramInt)
  {
    long l;
    if ((gestureMode) && (paramInt == 0))
    {
      // The header's id is -1, which ActionItemClickListener checks together with position 0.
      l = -1L;
    }
    else
    {
      try
      {
        l = ((AppInfo)items.get(paramInt - (gestureMode ? 1 : 0))).componentName.hashCode();
      }
      catch (Exception localException)
      {
        // Action entries have no component; fall back to the position.
        l = paramInt;
      }
    }
    return l;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView = paramView;
    if (localView == null)
      localView = LayoutInflater.from(owner.activityContext).inflate(R.layout.list_item_intent, paramViewGroup, false);
    // The icon is cleared explicitly so that a recycled row's icon does not carry over to the
    // header.
    if ((gestureMode) && (paramInt == 0))
    {
      ((TextView)localView.findViewById(android.R.id.text1)).setText(owner.getString(R.string.pref_guesture_action_default));
      ((ImageView)localView.findViewById(android.R.id.icon)).setImageDrawable(null);
    }
    else
    {
      AppInfo localAppInfo = (AppInfo)items.get(paramInt - (gestureMode ? 1 : 0));
      ((TextView)localView.findViewById(android.R.id.text1)).setText(localAppInfo.title);
      ((ImageView)localView.findViewById(android.R.id.icon)).setImageDrawable(new BitmapDrawable(localAppInfo.iconBitmap));
    }
    return localView;
  }

  /**
   * Forwards to the private constructor; the byte argument is ignored.
   */
  ChooserAdapter(AppChooserActivity paramAppChooserActivity, Intent paramIntent, boolean paramBoolean1, boolean paramBoolean2, byte paramByte)
  {
    this(paramAppChooserActivity, paramIntent, paramBoolean1, paramBoolean2);
  }
}
