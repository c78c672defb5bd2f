/*
 * Sorts items by screenId ascending only. Items on the same screen compare equal, and a stable
 * sort keeps their existing order.
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.util.Comparator;

final class OrderComparator implements Comparator {
    final LoaderTask owner;

    OrderComparator(LoaderTask m) {
        owner = m;
    }
    @Override
    public final int compare(Object obj, Object obj1) {
        ItemInfo appinfo = (ItemInfo)obj;
        ItemInfo appinfo1 = (ItemInfo)obj1;
        return (int)(appinfo.screenId - appinfo1.screenId);
    }
}
