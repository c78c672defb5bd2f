/*
 * Comparator that sorts theme items by their order field, ascending.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import java.util.Comparator;

import launcher.oolauncher.androidolauncher.launcher.theme.store.model.ThemeItem;

final class ThemeItemComparator implements Comparator<ThemeItem> {
    final ThemeInstalledView view;

    ThemeItemComparator(ThemeInstalledView view) {
        this.view = view;
    }

    @Override
    public final int compare(ThemeItem object1, ThemeItem object2) {
        ThemeItem item1 = object1;
        ThemeItem item2 = object2;
        // Starts at -1 so the smaller order sorts first. For example, orders 3 and 7 give -1, 7
        // and 3 give 1, and equal orders give 0.
        int returnValue = -1;
        if (item1.order > item2.order) {
            returnValue = 1;
        } else if (item1.order == item2.order) {
            returnValue = 0;
        }
        return returnValue;
    }
}
