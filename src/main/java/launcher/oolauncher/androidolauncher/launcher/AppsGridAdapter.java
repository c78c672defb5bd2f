/*
 * Adapter for the app drawer grid. Positions first cover appList, set through setApps, and then
 * the fixed items list. itemType picks the view type: 0 is an app icon (PagedViewIcon), 2 is a
 * folder (FolderIcon), and anything else is type 2. Icons and folders forward clicks, touches,
 * keys and, outside the NEWWIDGETS content type, long clicks to the AppsCustomizePagedView.
 * setApps either asks for a full reload or, when pagedView.needsPartialUpdate is set and the row
 * count is unchanged, rebinds the visible icons in place through the grid given to setListView.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

public final class AppsGridAdapter extends BaseAdapter {
    private AppsCustomizePagedView pagedView;
    private boolean useSmallIcons;
    private Launcher launcher;
    private ArrayList items;
    private ArrayList appList;
    private ViewGroup parent;
    /**
     * Icon cell height is 1.1 times the profile's cellHeight; a cellHeight of 100 gives 110.
     */
    private int iconHeight;
    private DeviceProfile profile;
    private SettingGridView listView = null;
    /**
     * True in landscape when folderScale equals folderPreviewScale; new views then get no top
     * padding.
     */
    private boolean isFixedLayout;

    public AppsGridAdapter(ArrayList items, Launcher launcher, AppsCustomizePagedView pagedView, ViewGroup parent) {
        this.items = items;
        // A null list becomes empty, so getCount and itemAt never read null.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        appList = new ArrayList<>();
        this.launcher = launcher;
        this.pagedView = pagedView;
        this.parent = parent;
        useSmallIcons = SettingsHelper.isSmallIcons(launcher);

        profile = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        float iconSizeFactor = 1.1f;
        iconHeight = (int) (profile.cellHeight * iconSizeFactor);
        isFixedLayout = profile.isLandscape && profile.folderScale == profile.folderPreviewScale;
    }

    // Entries of appList come first, followed by items
    private ItemInfo itemAt(int position) {
        // With 4 apps and 3 items, position 5 reads items[1].
        return appList.size() > position ? (ItemInfo) appList.get(position) : (ItemInfo) items.get(position - appList.size());
    }

    public final void setApps(ArrayList apps, boolean reset) {
        if (apps == null) {
            return;
        }

        // Compares whole-row counts before the list is replaced. With 4 columns, going from 7 to 6
        // apps stays at 1 row and allows an in-place rebind, but going from 7 to 8 moves from 1 to
        // 2 rows and forces notifyDataSetChanged.
        boolean reloadData = (appList.size() / profile.workspaceColumns != apps.size() / profile.workspaceColumns);

        appList.clear();
        appList.addAll(apps);

        // Without reset no notify is sent, so views already on screen keep their old content until
        // they are rebound.
        if (!reset) {
            return;
        }

        if(pagedView.needsPartialUpdate) {
            if (reloadData) {
                notifyDataSetChanged();
            } else {
                for (int i = 0; i < appList.size(); i++) {
                    // In-place rebinding assumes grid child i is position i, which holds only
                    // while the first visible position is 0; otherwise nothing is rebound.
                    if (listView != null && listView.getFirstVisiblePosition() == 0) {
                        ItemInfo item = (ItemInfo) appList.get(i);
                        View view = listView.getChildAt(i);

                        // Stops at the first child that is missing or is not an icon.
                        if (view == null || !(view instanceof PagedViewIcon)) {
                            break;
                        }

                        PagedViewIcon icon = (PagedViewIcon) view;
                        // This path casts every appList entry to AdAppInfo.
                        pagedView.applyAdInfo(icon, (AdAppInfo) item, i);
                        // Reduces to "more apps than columns and i in the first row", which hides
                        // the mark. With 4 columns and 6 apps, positions 0 to 3 hide it and 4 to 5
                        // show it; with 3 apps every mark shows.
                        if (appList.size() > profile.workspaceColumns
                                && (appList.size() <= profile.workspaceColumns || i < profile.workspaceColumns)) {
                            icon.setAdMarkVisible(false);
                        } else {
                            icon.setAdMarkVisible(true);
                        }
                    }
                }
            }
            // Cleared after either branch, so the next reset does a full notify unless the paged
            // view sets the flag again.
            pagedView.needsPartialUpdate = false;
        }
        else
        {
            notifyDataSetChanged();
        }
    }

    public final void setListView(SettingGridView gv) {
        listView = gv;
    }

    @Override
    public final int getCount() {
        return appList.size() + items.size();
    }

    @Override
    public final Object getItem(int position) {
        return itemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from ItemInfo.id, which hasStableIds declares as stable across data changes.
        return itemAt(position).id;
    }

    @Override
    public final int getItemViewType(int position) {
        ItemInfo item = itemAt(position);

        if (item.itemType == 0) {
            return 0;
        }

        if (item.itemType == 2) {
            return 1;
        }

        return 2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parentGroup) {
        ItemInfo item = itemAt(position);

        View view = null;
        boolean setPadding = false;
        int viewType = 2;

        if (item.itemType == 0) {
            // Only a recycled PagedViewIcon is reused. Otherwise a new icon is inflated and wired,
            // and only new views get layout params and padding below.
            if (convertView == null || !(convertView instanceof PagedViewIcon)) {
                PagedViewIcon icon = (PagedViewIcon) launcher.getLayoutInflater().inflate(R.layout.apps_customize_application, parent, false);
                icon.setOnClickListener(pagedView);

                if (!TextUtils.equals(pagedView.contentType, "NEWWIDGETS")) {
                    icon.setOnLongClickListener(pagedView);
                }
                icon.setOnTouchListener(pagedView);
                icon.setOnKeyListener(pagedView);

                view = icon;
                setPadding = true;
            } else {
                view = convertView;
            }

            if(item instanceof AdAppInfo) {
                pagedView.applyAdInfo((PagedViewIcon) view, (AdAppInfo) item, position);
                if (appList.size() > profile.workspaceColumns &&
                        (appList.size() <= profile.workspaceColumns || position < profile.workspaceColumns)) {
                    ((PagedViewIcon) view).setAdMarkVisible(false);
                } else {
                    ((PagedViewIcon) view).setAdMarkVisible(true);
                }
            } else {
                ((PagedViewIcon) view).setAdMarkVisible(false);
                ((PagedViewIcon) view).clearAdState();
                ((PagedViewIcon) view).applyFromAppInfo((AppInfo) item, pagedView);

                ((PagedViewIcon)view).setOnClickListener(pagedView);
                ((PagedViewIcon)view).setOnLongClickListener(pagedView);
            }
            viewType = 0;
        } else if (item.itemType == 2) {
            // Folder icons are always built anew, never from convertView.
            FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon,launcher, parent, (FolderInfo) item);
            view = icon;
            ((FolderIcon) view).setPreviewStyle(SettingsHelper.getFolderPreviewStyle(launcher));
            ((FolderIcon) view).setInDrawer(true);

            if (!TextUtils.equals(pagedView.contentType, "NEWWIDGETS")) {
                icon.setOnLongClickListener(pagedView);
            }
            icon.setOnTouchListener(pagedView);
            icon.setOnKeyListener(pagedView);
            setPadding = true;
            viewType = 1;
        }

        if (setPadding) {
            int paddingTop = 10;
            if (useSmallIcons) {
                paddingTop = 30;
            }
            // Cell height is iconHeight plus paddingTop, where paddingTop is 10 (30 with small
            // icons) plus 50 on small screens or 82 otherwise. With iconHeight 110, normal icons
            // and a large screen, that is 110 + 92 = 202.
            paddingTop += Launcher.isSmallScreen ? 50 : 82;
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, iconHeight + paddingTop, viewType);
            // Top padding becomes half the extra space: (202 - 110) / 2 = 46.
            paddingTop = (int) Math.max(0, (lp.height - iconHeight) / 2f);

            // Apply padding
            view.setPadding(0, isFixedLayout ? 0 : paddingTop, 0, 0);

            // Apply new layout
            view.setLayoutParams(lp);
        }

        return view;
    }

    @Override
    public final int getViewTypeCount() {
        // Matches the three values getItemViewType returns.
        return 3;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
    
}
