package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

/**
 * Adapter of a PinnedSectionListView: tells which view type is a section header that stays pinned
 * at the top while its section scrolls.
 */
public interface HeaderAdapter {

    /** True when rows of this view type are pinned section headers. */
    boolean isHeaderPosition(int viewType);
}
