package launcher.oolauncher.androidolauncher.launcher;

import java.text.Collator;
import java.util.Comparator;

final class ShortcutTitleComparator
  implements Comparator
{
  ShortcutTitleComparator(Collator collator)
  {
    this.collator = collator;
  }
  
  /**
   * A null title sorts after a non-null one. Trimmed titles that tie are ordered by component. If
   * that comparison throws, the result stays 0.
   */
  private int compareItems(ShortcutInfo a, ShortcutInfo b)
  {
    if (a.title == null) {
      return b.title == null ? 0 : 1;
    }
    if (b.title == null) {
      return -1;
    }
    int i = this.collator.compare(a.title.toString().trim(), b.title.toString().trim());
    if ((i == 0)) {
    	try {
		    i = a.intent.getComponent().compareTo(b.intent.getComponent());
    	} catch (Exception ex){}
    }
    return i;
  }
  
  @Override
  public final int compare(Object a, Object b)
  {
    return compareItems((ShortcutInfo)a, (ShortcutInfo)b);
  }
  
  private final Collator collator;
}
