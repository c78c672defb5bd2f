/*
 * Sorts Map.Entry objects by the trimmed title of their FolderInfo value, using a fresh
 * default-locale Collator for each comparison. Leading and trailing whitespace is ignored, so "
 * Mail" and "Mail" compare as equal.
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.text.Collator;
import java.util.Comparator;
import java.util.Map;

final class AppTitleComparator implements Comparator {
    final AppsCustomizePagedView pagedView;

    AppTitleComparator(AppsCustomizePagedView appsCustomizePagedView) {
        this.pagedView = appsCustomizePagedView;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return Collator.getInstance().compare(((FolderInfo) ((Map.Entry) obj).getValue()).title.toString().trim(), ((FolderInfo) ((Map.Entry) obj2).getValue()).title.toString().trim());
    }
}
