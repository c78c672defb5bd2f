/*
 * Orders map entries whose values are FolderInfo objects by their trimmed titles. The comparison
 * uses a default-locale Collator, so sorting follows language rules instead of raw character
 * codes, and surrounding spaces never change the order.
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.text.Collator;
import java.util.Comparator;
import java.util.Map;

final class AppLabelComparator implements Comparator {
    final AppsCustomizePagedView pagedView;

    AppLabelComparator(AppsCustomizePagedView appsCustomizePagedView) {
        this.pagedView = appsCustomizePagedView;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return Collator.getInstance().compare(((FolderInfo) ((Map.Entry) obj).getValue()).title.toString().trim(), ((FolderInfo) ((Map.Entry) obj2).getValue()).title.toString().trim());
    }
}
