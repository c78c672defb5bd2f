/*
 * Lets the user choose what a launcher gesture does from three tabbed lists: built-in actions,
 * launchable apps and shortcut-creating activities. launchWithKey starts it with pick mode 0,
 * which stores the choice under a preference key. launchWithType passes its int as the pick mode,
 * and modes 3 and 4 write into the up or down slot of the Launcher's gesture dialog. The click
 * listeners and onActivityResult record the choice and then call applyGestureSetting, which
 * refreshes the static gesture-enabled flags on Workspace and finishes. The dialog being edited is
 * held in the static pendingLauncherItem from launch until onDestroy.
 */
package launcher.oolauncher.androidolauncher.launcher.gesture;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.GestureDialog;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.Workspace;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

public class AppChooserActivity extends Activity
{
  /**
   * Request code for the shortcut-creation activity; onActivityResult only handles results that
   * carry this code.
   */
  static int requestCodeShortcut = 1;
  /**
   * Read from the launching intent; it is null when launched by type, and then applyGestureSetting
   * changes no flag and only finishes.
   */
  String preferenceKey;
  ChooserAdapter actionAdapter;
  ChooserAdapter appAdapter;
  ChooserAdapter shortcutAdapter;
  /**
   * Static so that it carries over from launchChooser into the new activity instance. It is set
   * only when the caller is a Launcher and is cleared in onDestroy.
   */
  public static GestureDialog pendingLauncherItem;
  private static String flingGestureExtra = "fling_gesture";
  private static String preferenceKeyExtra = "preference_key";
  /**
   * Defaults to 0 when the extra is absent. Mode 0 writes shared preferences, modes 3 and 4 write
   * pendingLauncherItem, and any other value stores nothing.
   */
  int pickMode;
  Context activityContext;
  private ListView appList;
  private ListView shortcutList;
  private ListView actionList;

  public static void launchWithType(Activity paramActivity, int paramInt)
  {
    launchChooser(paramActivity, null, paramInt);
  }

  public static void launchWithKey(Activity paramActivity, String paramString)
  {
    // Keyed launches always use pick mode 0.
    launchChooser(paramActivity, paramString, 0);
  }

  private static void launchChooser(Activity paramActivity, String paramString, int paramInt)
  {
    Intent localIntent = new Intent(paramActivity, AppChooserActivity.class);
    // The type travels under the extra named by flingGestureExtra and becomes pickMode in
    // onCreate.
    localIntent.putExtra(flingGestureExtra, paramInt);
    if (paramString != null)
      localIntent.putExtra(preferenceKeyExtra, paramString);
    // Captures the launcher's gesture dialog before starting, because the chooser later reads it
    // only through this static field.
    if ((paramActivity instanceof Launcher))
      pendingLauncherItem = ((Launcher)paramActivity).gestureDialog;
    paramActivity.startActivity(localIntent);
  }

  /**
   * Fills the up slot (mode 3) or down slot (mode 4) of the dialog with the action id, target
   * string, intent URI and label. Null strings are stored as the "null_string" marker, and a null
   * label makes the dialog derive one from the action id. It does nothing when the dialog is null
   * or the mode is neither 3 nor 4.
   */
  final void applyGestureSelection(GestureDialog paramGestureDialog, int paramInt1, String paramString1, String paramString2, CharSequence paramCharSequence, int paramInt2)
  {
    if (paramGestureDialog != null)
    {
      // Action 14 is the open-cover-widget entry. Choosing it logs an event. When the dialog's up
      // action is currently 14 and a different id is chosen, a cover-widget event carrying the
      // dialog's component is broadcast, but only if that component is non-null.
      if (paramInt1 == 14)
      {
        EventLogger.logEvent(getApplicationContext(), "LongClickMenu", "save_gesture_open_cover_widget");
      }
      else if ((paramGestureDialog.upAction == 14) && (paramGestureDialog.upAction != paramInt1))
      {
        ComponentName localComponentName = paramGestureDialog.getComponent();
        if (localComponentName != null)
        {
          Intent localIntent = new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT");
          localIntent.putExtra("extra_widget_componentname", localComponentName);
          sendBroadcast(localIntent);
        }
      }
      switch (paramInt2)
      {
      default:
        break;
      case 3:
        paramGestureDialog.upAction = paramInt1;
        if (paramString1 != null)
          paramGestureDialog.upTarget = paramString1;
        else
          paramGestureDialog.upTarget = "null_string";
        if (paramString2 != null)
          paramGestureDialog.upIntentUri = paramString2;
        else
          paramGestureDialog.upIntentUri = "null_string";
        if (paramCharSequence != null)
          paramGestureDialog.setUpLabel(paramCharSequence);
        else
          paramGestureDialog.updateUpLabel(paramInt1);
        break;
      case 4:
        paramGestureDialog.downAction = paramInt1;
        if (paramString1 != null)
          paramGestureDialog.downTarget = paramString1;
        else
          paramGestureDialog.downTarget = "null_string";
        if (paramString2 != null)
          paramGestureDialog.downIntentUri = paramString2;
        else
          paramGestureDialog.downIntentUri = "null_string";
        if (paramCharSequence != null)
          paramGestureDialog.setDownLabel(paramCharSequence);
        else
          paramGestureDialog.updateDownLabel(paramInt1);
      }
    }
  }

  /**
   * With true, turns on the Workspace flag for the key's gesture family: swipe, pinch, double tap,
   * two-finger swipe or rotate. With false, the flag is recomputed from the stored action for this
   * key alone and is enabled when that action is non-zero. For example, pref_guesture_pinch_out
   * with false and a stored action of 0 sets pinchGestureEnabled to false. Paired keys share one
   * flag, so the result follows only the key passed in. Unknown keys change nothing. The activity
   * always finishes, so this must be the last step of a selection.
   */
  final void applyGestureSetting(boolean paramBoolean)
  {
    boolean bool = true;
    if (preferenceKey != null)
    {
      if (paramBoolean)
      {
        if ((preferenceKey.equals("pref_guesture_swipe_down")) || (preferenceKey.equals("pref_guesture_swipe_up")))
        {
          Workspace.swipeGestureEnabled = true;
        }
        else if ((preferenceKey.equals("pref_guesture_pinch_in")) || (preferenceKey.equals("pref_guesture_pinch_out")))
        {
          Workspace.pinchGestureEnabled = true;
        }
        else if (preferenceKey.equals("pref_guesture_desktop_double_tap"))
        {
          Workspace.doubleTapGestureEnabled = true;
        }
        else if ((preferenceKey.equals("pref_guesture_two_fingers_up")) || (preferenceKey.equals("pref_guesture_two_fingers_down")))
        {
          Workspace.twoFingerSwipeGestureEnabled = true;
        }
        else if ((preferenceKey.equals("pref_guesture_two_fingers_rotate_ccw")) || (preferenceKey.equals("pref_guesture_two_fingers_rotate_cw")))
        {
          bool = true;
          Workspace.rotateGestureEnabled = bool;
        }
      }
      // Nothing was picked: fall back to whether the stored action is set.
      else if (preferenceKey.equals("pref_guesture_swipe_down"))
      {
        Workspace.swipeGestureEnabled = SettingsHelper.getSwipeDownAction(activityContext) != 0;
      }
      else if (preferenceKey.equals("pref_guesture_swipe_up"))
      {
        Workspace.swipeGestureEnabled = SettingsHelper.getSwipeUpAction(activityContext) != 0;
      }
      else if (preferenceKey.equals("pref_guesture_pinch_in"))
      {
        Workspace.pinchGestureEnabled = SettingsHelper.getPinchInAction(activityContext) != 0;
      }
      else if (preferenceKey.equals("pref_guesture_pinch_out"))
      {
        Workspace.pinchGestureEnabled = SettingsHelper.getPinchOutAction(activityContext) != 0;
      }
      else if (preferenceKey.equals("pref_guesture_desktop_double_tap"))
      {
        Workspace.doubleTapGestureEnabled = SettingsHelper.getGestureDoubleTapAction(activityContext) != 0;
      }
      else if (preferenceKey.equals("pref_guesture_two_fingers_up"))
      {
        Workspace.twoFingerSwipeGestureEnabled = SettingsHelper.getTwoFingersUpAction(activityContext) != 0;
      }
      else if (preferenceKey.equals("pref_guesture_two_fingers_down"))
      {
        Workspace.twoFingerSwipeGestureEnabled = SettingsHelper.getTwoFingersDownAction(activityContext) != 0;
      }
      else if (preferenceKey.equals("pref_guesture_two_fingers_rotate_ccw"))
      {
        Workspace.rotateGestureEnabled = SettingsHelper.getRotateCcwAction(activityContext) != 0;
      }
      else if (preferenceKey.equals("pref_guesture_two_fingers_rotate_cw"))
      {
        Workspace.rotateGestureEnabled = SettingsHelper.getRotateCwAction(activityContext) != 0;
      }
    }
    finish();
  }

  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // Only successful results for the shortcut request are handled (-1 is RESULT_OK); a cancelled
    // pick leaves the chooser open.
    if ((paramInt1 == requestCodeShortcut) && (paramInt2 == -1))
    {
      if (paramIntent != null)
      {
        // Reads the standard shortcut-result extras: the intent to launch and its display name.
        Intent localIntent = (Intent)paramIntent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
        String localString = paramIntent.getStringExtra("android.intent.extra.shortcut.NAME");
        if (localIntent != null)
        {
          // Copies the name into the launch intent so that it is kept inside the stored URI.
          localIntent.putExtra("shortcut_extra_name", localString);
          switch (pickMode)
          {
          default:
            break;
          case 0:
            SettingsHelper.setGestureIntent(activityContext, preferenceKey, localIntent.toURI());
            // Action id 7 marks a shortcut, here and in the mode 3/4 branch.
            SettingsHelper.setGestureActionValue(activityContext, preferenceKey, "7");
            break;
          case 3:
          case 4:
            applyGestureSelection(pendingLauncherItem, 7, null, localIntent.toURI(), localString, pickMode);
          }
        }
      }
      // Runs even when the data or the shortcut intent is missing, so the chooser still enables
      // the gesture and closes.
      applyGestureSetting(true);
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    activityContext = this;
    pickMode = getIntent().getIntExtra(flingGestureExtra, 0);
    preferenceKey = getIntent().getStringExtra(preferenceKeyExtra);
    View view = LayoutInflater.from(activityContext).inflate(R.layout.dialog_app_chooser, null);
    ViewGroup localViewGroup = (ViewGroup)view.findViewById(R.id.dialog_tabs);
    ViewPager localViewPager = (ViewPager)view.findViewById(R.id.pager);
    // Sets a 16dp gap between pages; unit 1 is TypedValue.COMPLEX_UNIT_DIP.
    localViewPager.setPageMargin((int)TypedValue.applyDimension(1, 16.0F, getResources().getDisplayMetrics()));
    PagerTabController localPagerTabController = new PagerTabController(activityContext, localViewGroup, localViewPager);
    // The tabs are added in the same order as the three list ids: actions, apps, shortcuts.
    localPagerTabController.addTab(R.string.shortcut_kk_actions, R.id.kk_shortcuts_list);
    localPagerTabController.addTab(R.string.group_applications, R.id.apps_list);
    localPagerTabController.addTab(R.string.group_shortcuts, R.id.shortcuts_list);
    actionList = ((ListView)view.findViewById(R.id.kk_shortcuts_list));
    actionList.setOnItemClickListener(new ActionItemClickListener(this));
    appList = ((ListView)view.findViewById(R.id.apps_list));
    appList.setOnItemClickListener(new AppItemClickListener(this));
    shortcutList = ((ListView)view.findViewById(R.id.shortcuts_list));
    shortcutList.setOnItemClickListener(new ShortcutItemClickListener(this));
    if ((actionAdapter == null) && (appAdapter == null) && (shortcutAdapter == null))
    {
      // Only the actions adapter gets a header row. The apps adapter copies the launcher model's
      // list, and the shortcuts adapter queries activities handling CREATE_SHORTCUT.
      actionAdapter = new ChooserAdapter(this, null, true, false, (byte)0);
      appAdapter = new ChooserAdapter(this, new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER"), false, true, (byte)0);
      shortcutAdapter = new ChooserAdapter(this, new Intent("android.intent.action.CREATE_SHORTCUT").addCategory("android.intent.category.DEFAULT"), false, false, (byte)0);
    }
    if ((actionAdapter != null) && (actionList != null) && (appAdapter != null) && (appList != null) && (shortcutAdapter != null) && (shortcutList != null))
    {
      actionList.setAdapter(actionAdapter);
      appList.setAdapter(appAdapter);
      shortcutList.setAdapter(shortcutAdapter);
    }
    setContentView(view);
  }

  @Override
  protected void onDestroy()
  {
    // Drops the static dialog reference so it is not held once the chooser is gone.
    pendingLauncherItem = null;
    super.onDestroy();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    com.b.a.b.a(this);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    com.b.a.b.b(this);
  }
}
