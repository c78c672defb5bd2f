/*
 * Handles the delete button of a local wallpaper's dialog. Both the .jpg and .png files with the
 * view's base name are deleted. The local list is then re-read from storage and the grid redrawn
 * before the dialog closes.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.theme.store.extract.DownloadHelper;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final LocalItemLongClickListener parent;
    final View view;
    final AlertDialog dialog;

    DeleteConfirmListener(LocalItemLongClickListener parent, View view, AlertDialog dialog) {
        this.parent = parent;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // WallpaperGridAdapter.bindItem set this tag to the file name with '.png' removed.
        String name = this.view.getTag().toString();
        DownloadHelper.deleteJpg(name + ".jpg");
        DownloadHelper.deletePng(name + ".png");
        this.parent.localView.localWallpapers = DownloadHelper.listLocalWallpapers();
        this.parent.localView.gridAdapter.notifyDataSetChanged();
        this.dialog.cancel();
    }
}
