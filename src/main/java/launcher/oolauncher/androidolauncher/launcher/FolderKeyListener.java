package launcher.oolauncher.androidolauncher.launcher;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keys on an icon inside a folder: the centre/enter key opens the app; arrows move the focus as
 * usual.
 */
final class FolderKeyListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                v.performClick();
            }
            return true;
        }
        return false;
    }
}
