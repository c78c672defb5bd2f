package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.view.KeyEvent;
import android.view.View;

// hide the settings overlay on any key press
final class HandleBackKeyListener implements View.OnKeyListener {

    // owning settings overlay
    final GestureHandleSettings owner;

    HandleBackKeyListener(GestureHandleSettings gestureHandleSettings) {
        owner = gestureHandleSettings;
    }

    // on key
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // if key went down
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Hides on the first down event of any key, not only back. Edited positions are not
            // stored here.
            owner.hide();
            return true;
        }
        return false;
    }
}
