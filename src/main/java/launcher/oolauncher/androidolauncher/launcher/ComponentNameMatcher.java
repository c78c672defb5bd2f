/*
 * Matches any item whose component equals the ComponentName given at construction. The parent, the
 * info and the stored model play no part in the result.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.ComponentName;

final class ComponentNameMatcher
  implements ItemMatcher
{
  ComponentNameMatcher(LauncherModel model, ComponentName componentName)
  {
    this.model = model;
    this.componentName = componentName;
  }
  
  @Override
  public final boolean matches(ItemInfo parent, ItemInfo info, ComponentName component)
  {
    return component.equals(this.componentName);
  }
  
  private final LauncherModel model;
  private final ComponentName componentName;
}
