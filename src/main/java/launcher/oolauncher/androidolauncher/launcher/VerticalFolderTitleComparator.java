package launcher.oolauncher.androidolauncher.launcher;

import java.text.Collator;
import java.util.Comparator;

final class VerticalFolderTitleComparator implements Comparator {
    final VerticalAppsView owner;

    VerticalFolderTitleComparator(VerticalAppsView appsView) {
        this.owner = appsView;
    }

    public final int compare(Object folderInfo1, Object folderInfo2) {
        // Titles are trimmed first so leading or trailing spaces do not change the default-locale
        // collation order.
        int result = Collator.getInstance().compare(((FolderInfo) folderInfo1).title.toString().trim(), ((FolderInfo) folderInfo2).title.toString().trim());
        return result;
    }
}
