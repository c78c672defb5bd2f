package launcher.oolauncher.androidolauncher.launcher;

import android.content.ComponentName;
import android.view.View;

import java.util.ArrayList;
import java.util.Set;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.widget.DropDownItem;
import launcher.oolauncher.androidolauncher.launcher.widget.SpinnerSelectionListener;

/**
 * The open folder's menu: add apps (app chooser), sort the items by name, or switch between
 * folder and cover look.
 */
final class FolderSpinnerListener implements SpinnerSelectionListener {
    /** ChoseAppsActivity request whose result replaces the open folder's apps. */
    static final int REQUEST_FOLDER_ADD_APPS = 37;

    final Folder folder;

    FolderSpinnerListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onItemSelected(DropDownItem item) {
        FolderInfo info = folder.getFolderInfo();
        if (item.itemId == Folder.ACTION_ADD) {
            ArrayList<ComponentName> selected = new ArrayList<ComponentName>();
            for (ShortcutInfo app : info.contents) {
                if (app.intent != null && app.intent.getComponent() != null) {
                    selected.add(app.intent.getComponent());
                }
            }
            ChoseAppsActivity.start(folder.launcher, selected, String.valueOf(info.title), REQUEST_FOLDER_ADD_APPS);
        } else if (item.itemId == Folder.ACTION_SORT) {
            // A folder in the sorted set keeps name order (Folder.sortItems) until an item is moved by hand.
            Set<String> sorted = SettingsHelper.getSortedFolderIds(folder.launcher);
            sorted.add(String.valueOf(info.id));
            SettingsHelper.saveSortedFolderIds(folder.launcher, sorted);
            ArrayList<View> views = new ArrayList<View>(folder.getItemViews());
            Folder.sortFolderItems(folder, info.contents);
            for (View v : views) {
                ItemInfo app = (ItemInfo) v.getTag();
                folder.contentLayout.animateChildToPosition(v, app.cellX, app.cellY, 230, 0, true, false);
            }
            folder.dirtyItems = true;
            folder.persistItemOrder();
            info.itemsChanged();
        } else if (item.itemId == Folder.ACTION_COVER) {
            info.folderMode = !info.folderMode;
            LauncherModel.updateItemInDatabase(folder.launcher, info);
            info.itemsChanged();
        }
    }
}
