/*
 * Orders AppInfo entries by their title text using String.compareTo. The comparison is
 * case-sensitive, so uppercase ASCII letters sort before lowercase ones. ChooserAdapter uses it
 * for intent-resolved rows.
 */
package launcher.oolauncher.androidolauncher.launcher.gesture;

import java.util.Comparator;

import launcher.oolauncher.androidolauncher.launcher.AppInfo;

final class LabelComparator
  implements Comparator
{
	final ChooserAdapter adapter;
  final AppChooserActivity owner;

  LabelComparator(ChooserAdapter chooserAdapter, AppChooserActivity appChooserActivity)
  {
  	adapter = chooserAdapter;
    owner = appChooserActivity;
  }

  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    AppInfo localAppInfo1 = (AppInfo)paramObject1;
    AppInfo localAppInfo2 = (AppInfo)paramObject2;
    return localAppInfo1.title.toString().compareTo(localAppInfo2.title.toString());
  }
}
