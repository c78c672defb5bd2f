/*
 * Caches one row's header and four icon slots, and AppsAdapter keeps it in the row view's tag.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.widget.TextView;

final class RowHolder
{
  BubbleTextView icon0;
  BubbleTextView icon1;
  BubbleTextView icon2;
  BubbleTextView icon3;
  TextView header;
}
