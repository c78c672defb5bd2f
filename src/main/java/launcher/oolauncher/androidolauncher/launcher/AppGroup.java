/*
 * Holds a titled group of items that starts expanded, with start and end indexes and a selection
 * flag.
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.util.ArrayList;

final class AppGroup
{
  String title;
  boolean expanded;
  int startIndex;
  int endIndex;
  boolean selected;
  ArrayList items;
  
  AppGroup(String paramString)
  {
    this.title = paramString;
    this.expanded = true;
    this.items = new ArrayList();
  }
}
