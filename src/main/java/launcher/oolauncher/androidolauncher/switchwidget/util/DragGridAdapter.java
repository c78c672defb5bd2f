/*
 * Contract for a grid's data: item count, item and view by position, and swapping two positions.
 */
package launcher.oolauncher.androidolauncher.switchwidget.util;

import android.view.View;

public abstract interface DragGridAdapter
{
  public abstract int getCount();
  
  public abstract Object getItem(int paramInt);
  
  public abstract View getView(int paramInt);
  
  public abstract void swapItems(int paramInt1, int paramInt2);
}
