package launcher.oolauncher.androidolauncher.launcher;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;

import launcher.oolauncher.androidolauncher.launcher.widget.RulerView;

/**
 * Drawer page of the "Vertical" orientations: all drawer folders and apps in one vertically
 * scrolled grid (SettingGridView with an AppsGridAdapter). The ruler follows the letters on
 * screen, and a located app is scrolled to, highlighted and pulsed.
 */
final class VerticalAppsView extends PagedCellLayout {
    /** The grid; also the container the pulse animation searches (itemContainer). */
    SettingGridView listView;
    ViewGroup itemContainer;
    /** Names the ruler letter of a label. */
    AppsCustomizePagedView sectionNamer;
    /** The ruler, shown the letters of the first and last visible rows. */
    RulerView scrollCallback;
    /** The grid is scrolled to its top. */
    boolean atTop = true;
    /** Position to highlight once its row is on screen, or -1. */
    int pendingPosition = -1;
    SelectableView selectedView;
    private final Launcher launcher;
    private AppsGridAdapter adapter;

    VerticalAppsView(Launcher launcher, AppsCustomizePagedView pagedView, String label) {
        super(launcher, pagedView, label);
        this.launcher = launcher;
        listView = new SettingGridView(this, launcher);
        itemContainer = listView;
        sectionNamer = pagedView;
        AppsCustomizeTabHost host = pagedView.getTabHost();
        if (host != null) {
            scrollCallback = host.rulerView;
        }
        listView.setOnScrollListener(new AbsListScrollListener(this));
        addView(listView);
    }

    /** Binds the grid again: the drawer folders (by title) then the apps, or the tab's group. */
    @Override
    public void onPageScrolled() {
        AppsCustomizePagedView pagedView = (AppsCustomizePagedView) this.pagedView;
        ArrayList<ItemInfo> items = pagedView.getItems();
        ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>();
        for (ItemInfo item : items) {
            if (item instanceof FolderInfo) {
                folders.add((FolderInfo) item);
            }
        }
        items.removeAll(folders);
        Collections.sort(folders, new VerticalFolderTitleComparator(this));
        items.addAll(0, folders);
        adapter = new AppsGridAdapter(items, launcher, pagedView, listView);
        adapter.setListView(listView);
        listView.setNumColumns(Math.max(1, getCellCountX()));
        listView.setAdapter(adapter);
        selectedView = null;
    }

    /** Scrolls the item at position offset pixels below the top, then highlights and pulses it. */
    void showPosition(int position, int offset) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        pendingPosition = position;
        listView.setSelectionFromTop(position, offset);
        postDelayed(new PulseAnimationRunnable(this, adapter.getItem(position)), 300);
    }

    /** One page: the grid scrolls. */
    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public void clearKeyListeners() {
    }
}
