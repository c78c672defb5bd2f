package launcher.oolauncher.androidolauncher.launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.list.ColoredSectionAdapter;
import launcher.oolauncher.androidolauncher.launcher.list.PinnedHeaderListView;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

/**
 * Adapter of the drawer list page (PinnedHeaderAppsView): apps and folders in named sections
 * (first letters, or install-age buckets), shown as rows of icons. The first row of a section
 * shows the section name at its side, and the list pins the name of the section on top.
 */
final class PinnedHeaderAdapter extends ColoredSectionAdapter {
    private final Launcher launcher;
    private final LayoutInflater inflater;
    /** Section names in the order they were added, with their items. */
    private final ArrayList<String> names = new ArrayList<String>();
    private final HashMap<String, ArrayList<Object>> sectionItems = new HashMap<String, ArrayList<Object>>();
    /** The sections addItem made (letters); buildSections sorts them after the others. */
    private final ArrayList<String> letterSections = new ArrayList<String>();
    /** One entry per list row: the items it shows. */
    private final ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();
    private String[] sectionNames = new String[0];
    private int columns = 4;
    private int rowHeight;
    private int headerWidth;

    PinnedHeaderAdapter(Launcher launcher, PinnedHeaderListView listView) {
        this.launcher = launcher;
        inflater = LayoutInflater.from(launcher);
        setHeaderColors(SettingsHelper.getBackgroundColor(launcher),
                SettingsHelper.getIconLabelColor(launcher).getDefaultColor());
    }

    /** Sets the icons per row (the page's columns) and the row sizes from the device profile. */
    void configure(int cellCountX, int cellCountY, DeviceProfile profile) {
        columns = Math.max(1, cellCountX);
        rowHeight = profile.cellHeight + 40;
        headerWidth = profile.iconHeightPx;
    }

    /** Adds a section with its items, after the sections added before. */
    void addSection(String name, ArrayList items) {
        ArrayList<Object> list = sectionItems.get(name);
        if (list == null) {
            list = new ArrayList<Object>();
            sectionItems.put(name, list);
            names.add(name);
        }
        list.addAll(items);
    }

    /** Adds an app to the section name, made (as a letter section) when it is new. */
    void addItem(String name, AppInfo app) {
        ArrayList<Object> list = sectionItems.get(name);
        if (list == null) {
            list = new ArrayList<Object>();
            sectionItems.put(name, list);
            names.add(name);
            letterSections.add(name);
        }
        list.add(app);
    }

    /**
     * Cuts the sections into rows and indexes them; empty sections are left out, letter sections
     * come in alphabetical order after the sections added whole.
     */
    void buildSections() {
        ArrayList<String> order = new ArrayList<String>(names);
        order.removeAll(letterSections);
        ArrayList<String> letters = new ArrayList<String>(letterSections);
        Collections.sort(letters);
        order.addAll(letters);
        rows.clear();
        ArrayList<String> shown = new ArrayList<String>();
        ArrayList<Integer> starts = new ArrayList<Integer>();
        for (String name : order) {
            ArrayList<Object> items = sectionItems.get(name);
            if (items.isEmpty()) {
                continue;
            }
            shown.add(name);
            starts.add(rows.size());
            for (int i = 0; i < items.size(); i += columns) {
                rows.add(new ArrayList<Object>(items.subList(i, Math.min(items.size(), i + columns))));
            }
        }
        sectionNames = shown.toArray(new String[shown.size()]);
        int[] startRows = new int[starts.size()];
        for (int i = 0; i < startRows.length; i++) {
            startRows[i] = starts.get(i);
        }
        setSectionIndexer(new AppSectionIndexer(sectionNames, startRows));
        notifyDataSetChanged();
    }

    String getSectionName(int section) {
        return section >= 0 && section < sectionNames.length ? sectionNames[section] : "";
    }

    /** The section's name, which ScrollSectionRunnable looks up again. */
    Object getSectionItem(int section) {
        return section >= 0 && section < sectionNames.length ? sectionNames[section] : null;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    /** A row: the side header, then one icon per app or folder, empty slots keeping the grid. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(launcher);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView header = (TextView) inflater.inflate(R.layout.pinned_header_listview_side_header, row, false);
        updateSectionHeader(header, position);
        header.setTextColor(SettingsHelper.getIconLabelColor(launcher));
        row.addView(header, new LinearLayout.LayoutParams(headerWidth, rowHeight));
        AppsCustomizePagedView pagedView = launcher.appsView;
        ArrayList<Object> items = rows.get(position);
        for (int i = 0; i < columns; i++) {
            View view;
            if (i >= items.size()) {
                view = new View(launcher);
            } else if (items.get(i) instanceof FolderInfo) {
                FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon, launcher, row, (FolderInfo) items.get(i));
                icon.setInDrawer(true);
                if (pagedView != null) {
                    icon.setOnLongClickListener(pagedView);
                }
                view = icon;
            } else {
                PagedViewIcon icon = (PagedViewIcon) inflater.inflate(R.layout.apps_customize_application, row, false);
                icon.applyFromAppInfo((AppInfo) items.get(i), pagedView);
                if (pagedView != null) {
                    icon.setOnClickListener(pagedView);
                    icon.setOnLongClickListener(pagedView);
                }
                view = icon;
            }
            row.addView(view, new LinearLayout.LayoutParams(0, rowHeight, 1f));
        }
        return row;
    }
}
