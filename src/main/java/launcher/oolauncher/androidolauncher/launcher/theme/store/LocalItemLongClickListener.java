/*
 * A long press on any local grid cell except the chooser at id 0 shows a dialog. Its 'delete'
 * button runs DeleteConfirmListener on the pressed view.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class LocalItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final WallpaperLocalView localView;

    LocalItemLongClickListener(WallpaperLocalView localView) {
        this.localView = localView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        if(id != 0L) {
            AlertDialog dialog = (new AlertDialog.Builder(this.localView.activity)).create();
            dialog.setTitle("deletewallpaper");
            dialog.setButton("delete", new DeleteConfirmListener(this, view, dialog));
            dialog.show();
        }

        // Returning true consumes the long press on every cell, the chooser included, so no click
        // follows it.
        return true;
    }
}
