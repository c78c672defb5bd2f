package launcher.oolauncher.androidolauncher.launcher;

import android.content.ComponentName;

import java.util.ArrayList;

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
            for (AppInfo2 app : info.contents) {
                if (app.intent != null && app.intent.getComponent() != null) {
                    selected.add(app.intent.getComponent());
                }
            }
            ChoseAppsActivity.start(folder.launcher, selected, String.valueOf(info.title), REQUEST_FOLDER_ADD_APPS);
        } else if (item.itemId == Folder.ACTION_SORT) {
            Folder.sortFolderItems(folder, info.contents);
            folder.persistItemOrder();
            info.itemsChanged();
        } else if (item.itemId == Folder.ACTION_COVER) {
            info.folderMode = !info.folderMode;
            LauncherModel.updateItemInDatabase(folder.launcher, info);
            info.itemsChanged();
        }
    }
}
