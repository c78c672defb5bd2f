/*
 * Predicate over an item, its parent and its component.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.ComponentName;

public interface ItemMatcher
{
  public abstract boolean matches(ItemInfo parent, ItemInfo info, ComponentName component);
}
