/*
 * Leaves the launcher's edit mode on click. A click while edit mode is not active does nothing, so
 * exitEditMode is only called when editModeActive is set.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

final class EditModeClickListener implements View.OnClickListener {
    final Launcher launcher;

    EditModeClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        if (this.launcher.editModeActive) {
            this.launcher.exitEditMode();
        }
    }
}
