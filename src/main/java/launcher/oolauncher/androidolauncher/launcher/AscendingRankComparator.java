/*
 * Sorts AppInfo entries by rank from lowest to highest. Equal ranks compare as 0.
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.util.Comparator;

final class AscendingRankComparator
  implements Comparator
{
  @Override
  public final int compare(Object a, Object b)
  {
    AppInfo x = (AppInfo) a;
    AppInfo y = (AppInfo) b;
    
	if (x.rank > y.rank) return 1;
	else if (x.rank < y.rank) return -1;
	else return 0;
  }
}
