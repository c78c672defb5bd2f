/*
 * Matches any item whose component belongs to the package given at construction. Only the package
 * name is compared, so every class in that package matches.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.ComponentName;

final class PackageNameMatcher
  implements ItemMatcher
{
  PackageNameMatcher(LauncherModel model, String packageName)
  {
    this.model = model;
    this.packageName = packageName;
  }
  
  @Override
  public final boolean matches(ItemInfo parent, ItemInfo info, ComponentName component)
  {
    return component.getPackageName().equals(this.packageName);
  }
  
  private final LauncherModel model;
  private final String packageName;
}
