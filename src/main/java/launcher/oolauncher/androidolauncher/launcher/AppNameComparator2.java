/*
 * Orders app items by title with a collator. A title that does not start with a Latin letter is
 * first reduced to its initial through the transliterator, and ties are broken by sort key.
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.text.Collator;
import java.util.Comparator;

import launcher.oolauncher.androidolauncher.launcher.util.LocaleTransliterator;

final class AppNameComparator2 implements Comparator {
    final VerticalAppsView appList;
    final Collator collator;

    AppNameComparator2(final VerticalAppsView appList, final Collator collator) {
        this.appList = appList;
        this.collator = collator;
    }

    public final int compare(final Object o, final Object o2) {
        final ItemInfo itemInfo = (ItemInfo) o;
        final ItemInfo itemInfo2 = (ItemInfo) o2;
        // Titles are trimmed. An empty result stays empty, a title whose first character is A–Z or
        // a–z is compared whole, and any other title goes through getInitial.
        String trim = itemInfo.title.toString().trim();
        if (trim.length() == 0) {
            trim = "";
        } else if (!trim.substring(0, 1).matches("[a-zA-Z]+")) {
            trim = LocaleTransliterator.getInstance().getInitial(trim);
        }
        String trim2 = itemInfo2.title.toString().trim();
        if (trim2.length() == 0) {
            trim2 = "";
        } else if (!trim2.substring(0, 1).matches("[a-zA-Z]+")) {
            trim2 = LocaleTransliterator.getInstance().getInitial(trim2);
        }
        final int compare = this.collator.compare(trim, trim2);
        if (compare == 0) {
            // An equal collation result falls back to sortKey, which relies on both items being
            // AppInfo.
            return ((AppInfo) itemInfo).sortKey.compareTo(((AppInfo) itemInfo2).sortKey);
        }
        return compare;
    }
}
