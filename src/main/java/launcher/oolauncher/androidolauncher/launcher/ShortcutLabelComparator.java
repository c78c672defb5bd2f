/*
 * Orders ActivityInfoCompat entries by trimmed label with the supplied Collator, breaking ties by
 * component name. A label starting with an ASCII letter is compared whole. Any other non-blank
 * label is compared by the result of LocaleTransliterator.getInitial, and a blank label as the
 * empty string.
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.text.Collator;
import java.util.Comparator;

import launcher.oolauncher.androidolauncher.launcher.compat.ActivityInfoCompat;
import launcher.oolauncher.androidolauncher.launcher.util.LocaleTransliterator;

final class ShortcutLabelComparator
  implements Comparator
{
  ShortcutLabelComparator(Collator collator)
  {
    this.collator = collator;
  }
  
  @Override
  public final int compare(Object a, Object b)
  {
	  ActivityInfoCompat entry1 = (ActivityInfoCompat) a;
	  ActivityInfoCompat entry2 = (ActivityInfoCompat) b;
	  
	  String aTitle = entry1.getLabel().toString().trim();
	  String aInitial = "";
	  if ( aTitle.length() == 0 ) {
		  aInitial = "";
	  }
	  else {
		  if ( !aTitle.substring(0, 1).matches("[a-zA-Z]+") ) {
			  aInitial = LocaleTransliterator.getInstance().getInitial(aTitle);
		  }
		  else {
			  aInitial = aTitle;
		  }
	  }
	  
	  String bTitle = entry2.getLabel().toString().trim();
	  String bInitial = "";
	  if ( bTitle.length() == 0 ) {
		  bInitial = "";
	  }
	  else {
		  if ( !bTitle.substring(0, 1).matches("[a-zA-Z]+") ) {
			  bInitial = LocaleTransliterator.getInstance().getInitial(bTitle);
		  }
		  else {
			  bInitial = bTitle;
		  }
	  }
	  
	  int title_comparision = this.collator.compare(aInitial, bInitial);
	  if ( title_comparision == 0 ) {
		  // Falling back to component names means entries whose labels collate equally still get a
		  // definite order, and return 0 only when their components are equal.
		  return entry1.getComponentName().compareTo(entry2.getComponentName());
	  }
	  else {
		  return title_comparision;
	  }
  }
  
  private final Collator collator;
}
