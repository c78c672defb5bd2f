/*
 * Callbacks through which the model sends binding results and workspace changes to the launcher
 * UI, and through which it queries UI state such as the current screen and whether the workspace
 * is ready.
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.util.ArrayList;
import java.util.HashMap;

public interface LauncherCallbacks {
  public abstract void bindAppsAdded(ArrayList newScreens, ArrayList addedApps, boolean animate);

  public abstract void bindAppWidgets(HashMap widgets);

  /**
   * NotifyCallbacksTask passes its arguments in this order: the screen ids created during
   * placement, the placed items on other screens, the items on the last item's screen, and the
   * unbound ids.
   */
  public abstract void bindPackagesChanged(ArrayList newScreens, ArrayList currentItems, ArrayList addedItems, ArrayList unboundIds);

  public abstract void bindItemsRange(ArrayList items, int start, int end, boolean forceAnimate);

  public abstract void finishBinding();

  public abstract void addWidget(WidgetInfo widgetInfo);

  public abstract int getCurrentWorkspaceScreen();

  public abstract boolean isWorkspaceReady();

  public abstract void onAppsChanged();

  public abstract void post(Runnable runnable);

  public abstract void setCurrentPage(int page);

  public abstract void removeItems(ArrayList items);

  public abstract void removeItemsFromWorkspace(ArrayList items);

  public abstract boolean containsApp(ShortcutInfo shortcut);

  public abstract void refreshIcons();

  public abstract void setWorkspaceLoading(boolean loading);

  public abstract void updateFolders(ArrayList folders);

  public abstract void updateShortcuts(ArrayList shortcuts);
}
