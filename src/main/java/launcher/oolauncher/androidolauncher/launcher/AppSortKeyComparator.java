/*
 * Orders AppInfo entries by trimmed title with the supplied Collator. When the collator finds two
 * titles equal, it falls back to comparing component names.
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.text.Collator;
import java.util.Comparator;

import launcher.oolauncher.androidolauncher.launcher.util.LocaleTransliterator;

final class AppSortKeyComparator
  implements Comparator
{
  AppSortKeyComparator(Collator collator)
  {
    this.collator = collator;
  }
  
  @Override
  public final int compare(Object a, Object b)
  {	
	  AppInfo appInfo1 = (AppInfo) a;
	  AppInfo appInfo2 = (AppInfo) b;
	  
	  String aTitle = appInfo1.title.toString().trim();
	  // Blank titles compare as the empty string.
	  if ( aTitle.length() == 0 ) {
		  aTitle = "";
	  }
	  else {
		  // A title whose first character is not an ASCII letter is compared by what
		  // LocaleTransliterator.getInitial returns for it. A title starting with A–Z or a–z is
		  // compared as it stands.
		  if ( !aTitle.substring(0, 1).matches("[a-zA-Z]+") ) {
			  aTitle = LocaleTransliterator.getInstance().getInitial(aTitle);
		  }
	  }
	  
	  String bTitle = appInfo2.title.toString().trim();
	  if ( bTitle.length() == 0 ) {
		  bTitle = "";
	  }
	  else {
		  if ( !bTitle.substring(0, 1).matches("[a-zA-Z]+") ) {
			  bTitle = LocaleTransliterator.getInstance().getInitial(bTitle);
		  }
	  }
	  
    int i = this.collator.compare(aTitle, bTitle);
    if (i == 0) {
      return appInfo1.componentName.compareTo(appInfo2.componentName);
    }
    return i;
  }
  
  private final Collator collator;
}
