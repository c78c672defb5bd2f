package launcher.oolauncher.androidolauncher.launcher;

import android.widget.SectionIndexer;

/**
 * Sections of the drawer list: their names and the list row each starts at.
 */
final class AppSectionIndexer implements SectionIndexer {
    private final String[] names;
    private final int[] starts;

    AppSectionIndexer(String[] names, int[] starts) {
        this.names = names;
        this.starts = starts;
    }

    @Override
    public Object[] getSections() {
        return names;
    }

    /** The first row of section, or -1 past the last section. */
    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= starts.length) {
            return -1;
        }
        return starts[section];
    }

    /** The section the row belongs to (-1 before the first). */
    @Override
    public int getSectionForPosition(int position) {
        int section = -1;
        for (int i = 0; i < starts.length && starts[i] <= position; i++) {
            section = i;
        }
        return section;
    }
}
