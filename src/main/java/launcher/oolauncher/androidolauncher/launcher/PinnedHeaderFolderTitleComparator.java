/*
 * Orders FolderInfo objects by title using the default locale's Collator, after trimming leading
 * and trailing whitespace; for example, "  Apps" sorts exactly like "Apps".
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.text.Collator;
import java.util.Comparator;

final class PinnedHeaderFolderTitleComparator implements Comparator {
    final PinnedHeaderAppsView owner;

    PinnedHeaderFolderTitleComparator(final PinnedHeaderAppsView view) {
        this.owner = view;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        return Collator.getInstance().compare(((FolderInfo)o).title.toString().trim(), ((FolderInfo)o2).title.toString().trim());
    }
}
