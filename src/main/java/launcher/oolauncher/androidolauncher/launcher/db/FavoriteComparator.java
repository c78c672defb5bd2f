/*
 * Orders AppInfo objects by where their flattened component names sit in a given list, and falls
 * back to the launcher's app comparator on a tie.
 */
package launcher.oolauncher.androidolauncher.launcher.db;

import java.util.Comparator;
import java.util.List;

import launcher.oolauncher.androidolauncher.launcher.AppInfo;
import launcher.oolauncher.androidolauncher.launcher.LauncherModel;

final class FavoriteComparator implements Comparator
{
    final FavoriteStore owner;
    final List order;
    
    FavoriteComparator(final FavoriteStore owner, final List order) {
        this.owner = owner;
        this.order = order;
    }
    
    /**
     * indexOf gives -1 for a component that is not in order, so unlisted apps sort after every
     * listed one, and among listed apps a higher index comes first. With order [a, b], b sorts
     * before a. Two unlisted apps both get -1 and go to the app comparator.
     */
    @Override
    public final int compare(final Object o, final Object o2) {
        final AppInfo appInfo = (AppInfo)o;
        final AppInfo appInfo2 = (AppInfo)o2;
        final String flattenToString = appInfo.componentName.flattenToString();
        final String flattenToString2 = appInfo2.componentName.flattenToString();
        final int index = this.order.indexOf(flattenToString);
        final int index2 = this.order.indexOf(flattenToString2);
        int compare = 0;
        if (index > index2) {
            compare = -1;
        }
        else if (index < index2) {
            compare = 1;
        }
        else {
            compare = LauncherModel.getAppComparator().compare(appInfo, appInfo2);
        }
        return compare;
    }
}
